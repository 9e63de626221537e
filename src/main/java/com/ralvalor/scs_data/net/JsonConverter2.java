/*
 * Gson-backed Retrofit converter for JSON request and response bodies. The constructor turns off
 * HTML escaping on the given GsonBuilder, and the Gson it yields is created on first use and then
 * reused for each conversion. fromBody decodes the body with the charset named in its MIME type,
 * or else the configured one, and maps IO, parse and cast failures to ConversionException. toBody
 * serializes any object with Gson and wraps the bytes in a private TypedOutput labelled
 * application/json with the charset.
 */
package com.ralvalor.scs_data.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import javax.inject.Inject;

import retrofit.converter.ConversionException;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class JsonConverter2 implements Converter2 {

    private String charset = "UTF-8";
    private Gson gson;
    private GsonBuilder builder;
    @Inject
    public JsonConverter2(GsonBuilder builder) {
        this.builder = builder;
        // 禁止HTML字符转义
        this.builder.disableHtmlEscaping();
    }

    /**
     * Sets the default encoding used by toBody and as the fromBody fallback; a name the runtime
     * does not support makes toBody throw AssertionError.
     */
    public JsonConverter2(GsonBuilder builder, String charset) {
        this.builder = builder;
        // 禁止HTML字符转义
        this.builder.disableHtmlEscaping();
        this.charset = charset;
    }

    private Gson getGson() {
        if (gson == null) {
            gson = builder.create();
        }
        return gson;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // A local copy, so a charset read from one response does not change the default for later
        // ones.
        String charset = this.charset;
        if (body.mimeType() != null) {
            charset = MimeUtil.parseCharset(body.mimeType(), charset);
        }
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(body.in(), charset);
            return getGson().fromJson(isr, type);
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (JsonParseException e) {
            throw new ConversionException(e);
        } catch (ClassCastException e) {
            throw new ConversionException(e);
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            // Unlike the fastjson converter, a String is serialized as a JSON string, so abc is
            // sent as "abc" with quotes.
            return new JsonTypedOutput(getGson().toJson(object).getBytes(charset), charset);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static class JsonTypedOutput implements TypedOutput {
        private final byte[] jsonBytes;
        private final String mimeType;

        JsonTypedOutput(byte[] jsonBytes, String encode) {
            this.jsonBytes = jsonBytes;
            this.mimeType = "application/json; charset=" + encode;
        }

        @Override
        public String fileName() {
            return null;
        }

        @Override
        public String mimeType() {
            return mimeType;
        }

        @Override
        public long length() {
            return jsonBytes.length;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(jsonBytes);
        }

    }
}
