/*
 * Saves the located home city to a file under the app files directory with Java serialization, and
 * rebuilds a CTCtripCity from that file. saveCity copies the country, the province and the first
 * city entity's name and id into HomeLocationSaveModel, and writes it only when all four are
 * non-empty. loadCity reads the file back and returns a city with a single entity under the same
 * rule, or null otherwise. Each save replaces the whole file.
 */
package ctrip.android.publicproduct.home.view.utils;

import android.text.TextUtils;

import ctrip.android.location.CTCtripCity;
import ctrip.base.component.CtripBaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class HomeLocationCityCacheUtil {
    /**
     * Computed once, when the class loads, from the application's files directory.
     */
    public static String cacheFilePath = CtripBaseApplication.getInstance().getFilesDir() + "/homelocation.serl";

    /**
     * No serialVersionUID is declared, so changing this class's fields changes the computed one.
     * Reading an old file then raises InvalidClassException, and readModel deletes that file.
     */
    public static class HomeLocationSaveModel implements Serializable {
        public String cityId = "";
        public String cityName = "";
        public String countryName = "";
        public String provinceName = "";
    }

    public static void saveCity(CTCtripCity homeCity) {
        //保存缓存
        HomeLocationSaveModel saveCache = new HomeLocationSaveModel();
        // Exceptions while reading the city are swallowed; the incomplete model then fails the
        // check below and nothing is written.
        try {
            if (homeCity != null) {
                saveCache.countryName = homeCity.CountryName;
                saveCache.provinceName = homeCity.ProvinceName;
                // Only the first city entity is kept.
                if (homeCity.CityEntities != null && homeCity.CityEntities.size() != 0 && homeCity.CityEntities.get(0) != null) {
                    saveCache.cityName = homeCity.CityEntities.get(0).CityName;
                    saveCache.cityId = homeCity.CityEntities.get(0).CityID;
                }
            }
        } catch (Exception e) {
        }
        // A skipped save leaves the earlier file in place, so loadCity can still return the
        // previously saved city.
        if (TextUtils.isEmpty(saveCache.cityId) ||
                TextUtils.isEmpty(saveCache.cityName) ||
                TextUtils.isEmpty(saveCache.countryName) ||
                TextUtils.isEmpty(saveCache.provinceName))
            return;
        writeModel(saveCache, cacheFilePath);
    }

    public static CTCtripCity loadCity() {
        CTCtripCity cacheCity = null;
        HomeLocationSaveModel saveCache = (HomeLocationSaveModel) readModel(cacheFilePath);
        //判断一下缓存的定位信息是否有效
        if (saveCache != null && !TextUtils.isEmpty(saveCache.cityId) &&
                !TextUtils.isEmpty(saveCache.cityName) &&
                !TextUtils.isEmpty(saveCache.countryName) &&
                !TextUtils.isEmpty(saveCache.provinceName)) {
            //封装参数
            cacheCity = new CTCtripCity();
            cacheCity.CountryName = saveCache.countryName;
            cacheCity.ProvinceName = saveCache.provinceName;
            cacheCity.CityEntities = new ArrayList<CTCtripCity.CityEntity>();
            CTCtripCity.CityEntity cityEntity = new CTCtripCity.CityEntity();
            cityEntity.CityID = saveCache.cityId;
            cityEntity.CityName = saveCache.cityName;
            cacheCity.CityEntities.add(cityEntity);
        }
        return cacheCity;
    }

    /**
     * Returns true on success, but saveCity ignores the result.
     */
    private static boolean writeModel(Serializable model, String filePath) {
        ObjectOutput out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(filePath));
            out.writeObject(model);
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static Serializable readModel(String filePath) {
        ObjectInput input = null;
        FileInputStream fileInput = null;
        try {
            fileInput = new FileInputStream(filePath);
            input = new ObjectInputStream(fileInput);
            Serializable data = (Serializable) input.readObject();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            // Only a class mismatch deletes the file; other failures, such as a missing file, just
            // lead to null.
            if (e instanceof InvalidClassException) {
                File f = new File(filePath);
                f.delete();
            }
        } finally {
            // Closing the ObjectInputStream also closes the file stream; the file stream is closed
            // directly only when the ObjectInputStream constructor failed.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
