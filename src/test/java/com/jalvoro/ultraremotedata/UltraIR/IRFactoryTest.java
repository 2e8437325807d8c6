/*
 * Runs IRFactory end to end on Robolectric. Each test initialises UltraRemoteData with the test
 * application, writes objects through the factory or UltraRemoteData, runs the queued main-looper
 * work, and reads the objects back with the factory's query methods. The query helper turns each
 * callback-based query into a direct return value. The tests check the objects that are found, and
 * also the difference between an empty list and a null error result.
 */
package com.jalvoro.ultraremotedata.UltraIR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteModel;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteValue;
import com.jalvoro.ultraremotedata.DataClass.UltraEnumTable;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Event.QueryDataEvent;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IIPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.IPersistDataCallBack;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesBrand;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesPanel;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRAppliancesType;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRKey;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRModelButton;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemote;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRRemoteModel;
import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IPersistObject;
import com.jalvoro.ultraremotedata.UltraIR.Remote.IRRemoteModel;
import com.jalvoro.ultraremotedata.UltraIR.User.IRFactory;
import com.jalvoro.ultraremotedata.UltraRemoteData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** The UltraIR library reached through IRFactory, over the Firebase stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IRFactoryTest {

    /** Runs one query; returns its list, which is null when the query reports an error. */
    private static List<? extends IPersistObject> query(Consumer<IIPersistDataCallBack> call) {
        // Results go into a list because the anonymous callback can only capture effectively final
        // locals.
        List<List<? extends IPersistObject>> answers = new ArrayList<>();
        call.accept(new IIPersistDataCallBack() {
            @Override
            public void QueryResult(byte error, List<? extends IPersistObject> result) {
                answers.add(result);
            }

            @Override
            public void OpterResult(byte error, Object result) {
            }
        });
        // Running the main looper delivers callbacks posted there, and the size check then fails
        // the test if a query answered twice or never.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    private static List<String> names(List<? extends IPersistObject> list) {
        List<String> names = new ArrayList<>();
        list.forEach(o -> names.add(o.getName()));
        return names;
    }

    @Test
    public void appliancesTypesBrandsAndPanelsArePersistedAndFoundAgain() {
        UltraRemoteData.init(RuntimeEnvironment.getApplication());
        IRFactory factory = IRFactory.getInstance();
        List<Byte> loads = new ArrayList<>();
        factory.initBaseDataSet(new IPersistDataCallBack() {
            @Override
            public void SelectData(byte error, List<PersistObject> result) {
                loads.add(error);
            }

            @Override
            public void OpterData(byte error, Object result) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Loading the base data set must call SelectData three times before anything is inserted.
        assertEquals(3, loads.size());

        IIRAppliancesType tv = factory.newIIRAppliancesType("TV");
        // The test requires insert to return a number above 0.
        assertTrue(tv.insert() > 0);
        IIRAppliancesBrand tcl = factory.newIIRAppliancesBrand("TCL");
        // TCL is tied to TV and GREE to AIR, so the brand query by type below can tell them apart.
        tcl.putAppliancesType("TV", true);
        tcl.insert();
        IIRAppliancesBrand gree = factory.newIIRAppliancesBrand("GREE");
        gree.putAppliancesType("AIR", true);
        gree.insert();
        IIRAppliancesPanel panel = factory.newIIRAppliancesPanel("tv_panel");
        // The button and its icon are set before the panel is inserted, and the icon is checked
        // again once the panel is read back.
        panel.newIIRModelButton("POWER").setIconName("power.png");
        panel.insert();

        List<? extends IPersistObject> types = query(factory::queryIIRAppliancesType);
        assertEquals(List.of("TV"), names(types));
        // A QueryDataEvent built over the type list must map it to the base appliances-type table.
        assertEquals(UltraEnumTable.ULTRA_TABLE_BASE_APPLIANCES_TYPE, new QueryDataEvent(0, (byte) 0, new ArrayList<>(types)).getIIRType());
        assertEquals(List.of("TCL"), names(query(cb -> factory.queryIIRAppliancesBrand("TV", cb))));
        // A type with no brand gives an empty list, not null, so the query still counts as
        // successful.
        assertEquals(List.of(), query(cb -> factory.queryIIRAppliancesBrand("FAN", cb)));
        IIRAppliancesPanel found = (IIRAppliancesPanel) query(factory::queryIIRAppliancesPanel).get(0);
        assertEquals("tv_panel", found.getName());
        assertEquals("power.png", found.getIIRModelButtonList().get(0).getIconName());
    }

    @Test
    public void remoteModelsRemotesButtonsAndKeysComeBackAsPersisted() {
        UltraRemoteData.init(RuntimeEnvironment.getApplication());
        IRFactory factory = IRFactory.getInstance();
        // The IR library reads remote models; they are written through UltraRemoteData.
        UltraRemoteModel model = ((IRRemoteModel) IRRemoteModel.newIIRRemoteModel("RC-7", "SONY", "DVD")).getUltraRemoteModel();
        UltraRemoteValue value = new UltraRemoteValue(true);
        UltraRemoteValue.UltraRemoteValueData play = new UltraRemoteValue.UltraRemoteValueData();
        play.key_name = "PLAY";
        play.value_data = ">irda play";
        value.addValueData("PLAY", play);
        // subscribe starts the insert, and the idle call below lets its work finish.
        UltraRemoteData.getInstance().insertUltraRemoteModelAndValue(model, value).subscribe();
        IIRKey key = factory.newIIRKey("PLAY");
        key.setIconName("play.png");
        key.setIRKeyLanguage(Map.of("cn", "播放", "en", "Play"));
        key.insert();
        shadowOf(Looper.getMainLooper()).idle();
        // The uuid is read from the model after the insert and the looper run, and every query
        // below uses it.
        String uuid = model.remote_model_uuid;

        IIRRemoteModel byUuid = (IIRRemoteModel) query(cb -> factory.queryIIRRemoteModel(uuid, cb)).get(0);
        assertEquals("RC-7", byUuid.getModelName());
        // Looking up by brand and model name finds the same model as the uuid lookup.
        assertEquals(uuid, query(cb -> factory.queryIIRRemoteModel("SONY", "RC-7", cb)).get(0).getUuid());
        // A known brand with an unknown model name gives an empty list.
        assertEquals(List.of(), query(cb -> factory.queryIIRRemoteModel("SONY", "RC-8", cb)));
        // An unknown uuid gives null, which is how query returns an error result.
        assertNull(query(cb -> factory.queryIIRRemoteModel("no-such-model", cb)));

        IIRRemote remote = (IIRRemote) query(cb -> factory.queryIIRRemote(uuid, "RC-7", cb)).get(0);
        // The remote's buttons come from the keys of the stored value, so PLAY appears.
        assertEquals("PLAY", remote.getIIRModelButtonList().get(0).getKeyName());
        assertNull(query(cb -> factory.queryIIRRemote(uuid, "RC-8", cb)));

        IIRModelButton button = (IIRModelButton) query(cb -> factory.queryIIRModelButton(uuid, "RC-7", cb)).get(0);
        // The PLAY button takes its icon from the key inserted above.
        assertTrue(button.getIsEnable());
        assertEquals("play.png", button.getIconName());
        UltraRemoteData.getInstance().setLanguageCode("cn");
        // The shown name follows the language code set on UltraRemoteData, which is cn here.
        assertEquals("播放", button.getShowName());

        // queryIIRkey returns every stored key, so PLAY is picked out by its key name.
        IIRKey stored = (IIRKey) query(factory::queryIIRkey).stream().filter(k -> "PLAY".equals(((IIRKey) k).getKeyName())).findFirst().get();
        assertEquals("Play", stored.getLanguageName("en"));
        // The stored key's uuid is a path under the remote key table.
        assertTrue(((String) stored.getUuid()).contains("/remote/t_remote_key/"));

        // A key found again is updated under its key name.
        stored.setIconName("play_new.png");
        stored.update();
        shadowOf(Looper.getMainLooper()).idle();
        IIRKey updated = (IIRKey) query(factory::queryIIRkey).stream().filter(k -> "PLAY".equals(((IIRKey) k).getKeyName())).findFirst().get();
        assertEquals("play_new.png", updated.getIconName());
    }
}
