/*
 * Retrofit converter that reads and writes JSON with fastjson. Responses are decoded with the
 * charset named in their MIME type, falling back to UTF-8, and read into the requested type. Any
 * I/O, parse or cast failure is rethrown as ConversionException, and the reader is closed in every
 * case. Request bodies become UTF-8 bytes wrapped in JsonTypedOutput with an application/json MIME
 * type.
 */
package com.ralvalor.scservie_data.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONReader;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import javax.inject.Inject;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class FastJsonConverter implements Converter {
    /**
     * Default charset for reading and the only charset used for writing; UTF-8 is supported on
     * every Java platform, which is why encoding errors below become AssertionError.
     */
    private String charset = "UTF-8";

    @Inject
    public FastJsonConverter() {
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        String charset = this.charset;
        if (body.mimeType() != null) {
            // Example: the MIME type "application/json; charset=GBK" gives GBK, while one without
            // a charset parameter keeps UTF-8.
            charset = MimeUtil.parseCharset(body.mimeType(), charset);
        }
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(body.in(), charset);
            return new JSONReader(isr).readObject(type);
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (JsonParseException e) {
            throw new ConversionException(e);
        } catch (JSONException e) {
            throw new ConversionException(e);
        } catch (ClassCastException ex) {
            throw new ConversionException(ex);
        } finally {
            // Errors from close are ignored so they cannot replace the result or the original
            // exception.
            if (isr != null)
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        // A String is taken as already-formed JSON and sent as-is, not re-serialized into a quoted
        // JSON string.
        if (object instanceof String) {
            try {
                return new JsonTypedOutput(((String) object).getBytes(charset), charset);
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        } else {
            try {
                // Any other object is serialized with fastjson before encoding.
                return new JsonTypedOutput(JSON.toJSONString(object).getBytes(charset), charset);
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * In-memory request body whose length is the encoded byte count; for example, the JSON text {}
     * gives 2. fileName is null because it is not a file part.
     */
    private static class JsonTypedOutput implements TypedOutput {
        private final byte[] jsonBytes;
        private final String mimeType;

        JsonTypedOutput(byte[] jsonBytes, String charset) {
            this.jsonBytes = jsonBytes;
            this.mimeType = "application/json; charset=" + charset;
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
