package com.welrerel.keduo.util;

import android.util.Base64;

import com.lorlatec.library.base.BaseLibApplication;

import java.io.InputStream;

/**
 * Images for label printing.
 */
public class BitmapUtils {

    /**
     * The app's image resource resourceId as Base64, without a "data:…," prefix; "" when it
     * cannot be read.
     */
    public String getImageBase64FromResource(int resourceId) {
        try (InputStream inputStream = BaseLibApplication.getInstance().getResources().openRawResource(resourceId)) {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String base64String = Base64.encodeToString(buffer, Base64.DEFAULT);
            if (base64String.contains(",")) {
                base64String = base64String.substring(base64String.indexOf(",") + 1);
            }
            return base64String;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
