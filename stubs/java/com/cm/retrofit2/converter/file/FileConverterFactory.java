package com.cm.retrofit2.converter.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Stand-in for a small download converter library: a Retrofit converter that writes a File
 * response body to the path given in the request's "savePath2016050433191" header and returns
 * that File. The header reaches the converter through the interceptor of HttpClientHelper's
 * client.
 */
public class FileConverterFactory extends Converter.Factory {
    public static final String SAVE_PATH_HEADER = "savePath2016050433191";

    public static FileConverterFactory create() {
        return new FileConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != File.class) {
            return null;
        }
        return (Converter<ResponseBody, File>) body -> {
            File file = new File(com.cm.retrofit2.converter.file.body.HttpClientHelper.takeSavePath());
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                body.close();
            }
            return file;
        };
    }
}
