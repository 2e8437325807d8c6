package com.drararia.klikr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvalio.otopus.IrDACmp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// In Robolectric's class loader, as the app's screens load the same native library there.
@RunWith(RobolectricTestRunner.class)
public class AirConUtilTest {

    @Test
    public void buildsAValidCodeThatFollowsTheState() {
        AirConUtil util = AirConUtil.getInstance();
        String brand = util.getBrandListFromJNI()[0];
        assertTrue(util.getModelCountFromJNI(brand) > 0);
        assertEquals(4, util.getModelLimitFlagFromJNI(brand, 0).length);

        // The state order AirCondFragment uses: power, mode, temperature, speed, swing.
        String cool25 = util.getIrDAStringFromJNI(brand, 0, new int[]{1, 1, 25, 0, 0}, 2);
        String cool26 = util.getIrDAStringFromJNI(brand, 0, new int[]{1, 1, 26, 0, 0}, 2);
        assertTrue(cool25.startsWith(">irda") && cool25.endsWith("\r\n"));
        assertNotEquals(cool25, cool26);
        assertTrue(IrDACmp.getInstance().IsIrDAValid(cool25));
    }

    @Test
    public void unknownBrandHasNoModelsAndNoCode() {
        AirConUtil util = AirConUtil.getInstance();
        assertEquals(0, util.getModelCountFromJNI("NoSuchBrand"));
        assertNull(util.getIrDAStringFromJNI("NoSuchBrand", 0, new int[]{1, 1, 25, 0, 0}, 1));
    }
}
