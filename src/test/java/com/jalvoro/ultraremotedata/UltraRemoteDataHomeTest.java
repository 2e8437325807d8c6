/*
 * Saves appliances into a default group through UltraRemoteData, lists them back as UltraGroup
 * objects and removes one, as the home screens do. await and saveAppliance wrap the Observable
 * calls so that each step has its result before the next one starts.
 */
package com.jalvoro.ultraremotedata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeAppliancesGroupData;
import com.jalvoro.ultraremotedata.DataClass.Home.UltraHomeBleDeviceData;
import com.jalvoro.ultraremotedata.DataCompose.UltraGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/** The home list as the app's NameDevice and Home screens use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UltraRemoteDataHomeTest {

    private static <T> T await(Observable<T> observable) {
        List<T> result = new ArrayList<>();
        observable.subscribe(result::add);
        // Up to 20 looper rounds are run, stopping once a value arrives, because the result may
        // need more than one round; if no value comes, get(0) throws and the test fails.
        for (int i = 0; i < 20 && result.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get(0);
    }

    private static void saveAppliance(String name, String mac) {
        UltraHomeAppliancesGroupData group = new UltraHomeAppliancesGroupData();
        // Both appliances are saved under the same group id, so they end up in one group.
        group.group_name = "default_group_xyz";
        group.unique_id = "default_group_xyz";
        UltraHomeAppliancesData appliance = new UltraHomeAppliancesData();
        appliance.device_name = name;
        appliance.device_icon = "air_icon";
        appliance.ble_mac = mac;
        appliance.group = "default_group_xyz";
        UltraHomeBleDeviceData ble = new UltraHomeBleDeviceData();
        ble.mac = mac;
        int state = await(UltraRemoteData.getInstance()
                .saveDefaultGroupWithAppliance(group, appliance, ble, new ArrayList<>()));
        // Each saved appliance must report state 1.
        assertEquals(1, state);
    }

    private static List<String> names(List<UltraGroup> groups) {
        List<String> names = new ArrayList<>();
        for (UltraGroup group : groups) {
            group.appliancess.forEach(a -> names.add(a.appliancesData.device_name));
        }
        // Sorting makes the check independent of group and storage order.
        Collections.sort(names);
        return names;
    }

    @Test
    public void savedAppliancesAreListedAndRemovedOne() {
        UltraRemoteData.init(RuntimeEnvironment.getApplication());
        saveAppliance("Lounge TV", "AA:BB:CC:00:00:01");
        saveAppliance("Bedroom air-con", "AA:BB:CC:00:00:02");

        List<UltraGroup> groups = await(UltraRemoteData.getInstance().getUltraGroup());
        assertEquals(List.of("Bedroom air-con", "Lounge TV"), names(groups));

        UltraGroup group = groups.get(0);
        // The group is trimmed to the one appliance to delete before removal, so only Lounge TV is
        // removed and Bedroom air-con remains.
        group.appliancess.removeIf(a -> !a.appliancesData.device_name.equals("Lounge TV"));
        UltraRemoteData.getInstance().removeUltraGroup(List.of(group));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("Bedroom air-con"), names(await(UltraRemoteData.getInstance().getUltraGroup())));
    }
}
