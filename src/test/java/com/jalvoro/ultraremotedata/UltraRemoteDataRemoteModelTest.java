/*
 * Takes one remote model through insert, read, update and delete via UltraRemoteData's Observable
 * API. It then turns a learned appliance into a remote model and stores a remote key with its
 * language names. Each write is followed by a looper run, and await reads exactly one emitted
 * value.
 */
package com.jalvoro.ultraremotedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeyData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeStudyKeysByAppliance;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKey;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteKeyLanguage;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteModel;
import com.jalvoro.ultraremotedata.DataClass.Remote.UltraRemoteValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import rx.Observable;

/** UltraRemoteData's remote-model API: a model saved is read back, changed and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UltraRemoteDataRemoteModelTest {

    private static <T> T await(Observable<T> observable) {
        List<T> result = new ArrayList<>();
        observable.subscribe(result::add);
        // One looper run must be enough; the size check fails if the Observable has emitted
        // nothing, or more than once, by then.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, result.size());
        return result.get(0);
    }

    /**
     * Builds a value holding a single key named keyName, with code as its data.
     */
    private static UltraRemoteValue value(String keyName, String code) {
        UltraRemoteValue.UltraRemoteValueData data = new UltraRemoteValue.UltraRemoteValueData();
        data.key_name = keyName;
        data.value_data = code;
        UltraRemoteValue value = new UltraRemoteValue(true);
        value.addValueData(keyName, data);
        return value;
    }

    @Test
    public void remoteModelIsSavedReadChangedAndDeleted() {
        UltraRemoteData.init(RuntimeEnvironment.getApplication());
        UltraRemoteData data = UltraRemoteData.getInstance();
        UltraRemoteModel model = new UltraRemoteModel();
        model.name = "RC-100";
        model.brand_uuid = "TCL";
        model.appliances_model_uuid = "TV";
        // The insert emits 1 and leaves the new id in model.remote_model_uuid, which every later
        // lookup uses.
        assertEquals(1, (int) await(data.insertUltraRemoteModelAndValue(model, value("POWER", ">irda power"))));
        String uuid = model.remote_model_uuid;
        assertEquals("RC-100", await(data.getIUltraRemoteModel().absSelectUltraRemoteModel(uuid)).name);
        assertEquals(">irda power", await(data.getIUltraRemoteValue().absSelectUltraRemoteValue(uuid)).remoteValueDataMap.get("POWER").value_data);

        model.name = "RC-200";
        // The update adds the MUTE key to the stored value instead of replacing it, so POWER from
        // the insert is still there afterwards.
        data.updateUltraRemoteModelAndValue(uuid, model, value("MUTE", ">irda mute"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RC-200", await(data.getIUltraRemoteModel().absSelectUltraRemoteModel(uuid)).name);
        // TreeSet compares the key names regardless of map order.
        assertEquals(new TreeSet<>(List.of("MUTE", "POWER")), new TreeSet<>(await(data.getIUltraRemoteValue().absSelectUltraRemoteValue(uuid)).remoteValueDataMap.keySet()));

        data.deleteUltraRemoteModelAndValue(uuid);
        shadowOf(Looper.getMainLooper()).idle();
        // After the delete, both the model lookup and the value lookup emit null rather than
        // nothing.
        assertNull(await(data.getIUltraRemoteModel().absSelectUltraRemoteModel(uuid)));
        assertNull(await(data.getIUltraRemoteValue().absSelectUltraRemoteValue(uuid)));

        // A learned appliance becomes a user remote model named after the appliance.
        UltraHomeAppliancesData appliance = new UltraHomeAppliancesData();
        appliance.unique_id = "appliance-1";
        appliance.brand_uuid = "GREE";
        appliance.appliances_model_uuid = "AIR";
        UltraHomeStudyKeysByAppliance keys = new UltraHomeStudyKeysByAppliance();
        keys.study_key_data = new HashMap<>();
        UltraHomeStudyKeyData key = new UltraHomeStudyKeyData();
        key.key_name = "POWER";
        key.key_data = ">irda learned";
        keys.study_key_data.put("POWER", key);
        // The appliance's unique_id becomes the model name, its brand and type carry over, and
        // each learned key's key_data becomes that key's value_data.
        data.switchHomeAppliances2RemoteModelNoReply(appliance, keys);
        shadowOf(Looper.getMainLooper()).idle();
        // The map is keyed by model uuid, and its first key is used below to read the learned
        // POWER value.
        Map<String, UltraRemoteModel> learned = await(data.getIUltraRemoteModel().absSelectUltraRemoteModelMap("GREE", "AIR"));
        assertEquals("appliance-1", learned.values().iterator().next().name);
        assertEquals(">irda learned", await(data.getIUltraRemoteValue().absSelectUltraRemoteValueData(learned.keySet().iterator().next(), "POWER")).value_data);

        UltraRemoteKey remoteKey = new UltraRemoteKey();
        remoteKey.key_name = "VOL_UP";
        remoteKey.key_icon = "vol_up.png";
        // Remote keys and their language names are both stored and read by key name.
        await(data.getIUltraRemoteKey().absInsertUltraRemoteKey(remoteKey));
        assertEquals("vol_up.png", await(data.getIUltraRemoteKey().absSelectUltraRemoteKey("VOL_UP")).key_icon);
        UltraRemoteKeyLanguage language = new UltraRemoteKeyLanguage();
        language.key_language = Map.of("en", "Volume up");
        await(data.getIUltraRemoteKeyLanguage().absInsertUltraRemoteKeyLanguage("VOL_UP", language));
        assertEquals("Volume up", await(data.getIUltraRemoteKeyLanguage().absSelectUltraRemoteKeyLanguage("VOL_UP")).key_language.get("en"));
    }
}
