package com.selvalio.otopus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// In Robolectric's class loader, as the app's screens load the same native library there.
@RunWith(RobolectricTestRunner.class)
public class IrDACmpTest {
    private static final String LEARNED = ">irda 9000,4500,560,1690,560,560,560\r\n";

    @Test
    public void secondCaptureWithJitterMatchesTheFirst() {
        IrDACmp cmp = IrDACmp.getInstance();
        assertTrue(cmp.IrKeysCmp(LEARNED, ">irda 9120,4410,610,1620,520,630,560\r\n"));
        assertFalse(cmp.IrKeysCmp(LEARNED, ">irda 9000,4500,560,560,560,1690,560\r\n"));
        assertFalse(cmp.IrKeysCmp(LEARNED, ">irda 9000,4500,560,1690,560\r\n"));
    }

    @Test
    public void onlyWellFormedCodesAreValid() {
        IrDACmp cmp = IrDACmp.getInstance();
        assertTrue(cmp.IsIrDAValid(LEARNED));
        assertFalse(cmp.IsIrDAValid("err sr\r\n"));
        assertFalse(cmp.IsIrDAValid(">irda 9000,x,560\r\n"));
        assertFalse(cmp.IsIrDAValid(">irda 9000,,560\r\n"));
    }
}
