/*
 * Checks that DataManager builds its HalData from the device and then serves it from the store. A
 * fake model, the screen qualifiers and a gyroscope feed the first read, and a seal result is
 * saved. After refresh, the model has changed, yet the saved values are read back.
 */
package com.belvelor.phonepe.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.belvelor.phonepe.hal.HalData;
import com.belvelor.phonepe.hal.parts.result.PartResultSeal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DataManagerTest {
    @Test
    public void halDataDescribesTheDeviceAndOutlivesTheStore() {
        ShadowBuild.setModel("PX-1");
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));

        DataManager dm = DataManager.getInstance();
        HalData data = dm.getHalData();
        assertEquals("PX-1", data.getModel());
        // xhdpi is twice mdpi, so 360dp wide is 720 px and the density is 320 dpi.
        assertEquals(720, data.getScreenPixelW());
        assertEquals(320f, data.getScreenPpi(), 0f);
        assertTrue(data.isHasGyroscope());
        // No pressure sensor was added, so its flag is false.
        assertFalse(data.isHasPressure());
        PartResultSeal seal = new PartResultSeal();
        seal.setSealPercent(80);
        data.setPartResult("SEAL", seal);
        dm.saveHalData(data);

        // read back from the store, not from the device
        dm.refresh();
        ShadowBuild.setModel("other");
        HalData again = DataManager.getInstance().getHalData();
        // A new object after refresh that still holds the old model and seal 80 shows that the
        // values come from the saved copy.
        assertNotSame(data, again);
        assertEquals("PX-1", again.getModel());
        assertTrue(again.isHasGyroscope());
        assertEquals(80, ((PartResultSeal) again.getPartResult("SEAL")).getSealPercent());
    }
}
