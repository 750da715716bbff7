// Stand-in for the framework's device sensor job: lists the device's sensors and logs them.
package ctrip.business.job;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

import ctrip.foundation.FoundationContextHolder;

public class CTCollectDeviceSensorJob implements Runnable {

    @Override
    public void run() {
        Context context = FoundationContextHolder.getContext();
        SensorManager manager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
            names.append(names.length() == 0 ? "" : ", ").append(sensor.getName());
        }
        Log.d("CTCollectDeviceSensorJob", "sensors: " + names);
    }
}
