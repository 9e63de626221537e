/*
 * Retrofit converter that reads and writes JSON with fastjson. fromBody takes the charset from the
 * body's MIME type, falling back to UTF-8, and streams the body through a JSONReader into the
 * requested type. It rethrows IO, parse and cast failures as ConversionException, and closes the
 * reader once it was opened. toBody sends a String unchanged, as ready JSON text, and serializes
 * any other object with JSON.toJSONString. Both results become UTF-8 bytes in a private
 * TypedOutput that reports an application/json MIME type with that charset.
 */
package com.ralvalor.scs_data.net;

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
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class FastJsonConverter2 implements Converter2 {
    private String charset = "UTF-8";

    @Inject
    public FastJsonConverter2() {
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // A local copy, so a charset found in one response never changes the field used for later
        // bodies.
        String charset = this.charset;
        if (body.mimeType() != null) {
            // For a MIME type such as "application/json; charset=GBK" this yields GBK; without a
            // charset parameter the UTF-8 default stays.
            charset = MimeUtil.parseCharset(body.mimeType(), charset);
        }
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(body.in(), charset);
            JSONReader jsonReader = new JSONReader(isr);
            return jsonReader.readObject(type);
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (JsonParseException e) {
            throw new ConversionException(e);
        } catch (JSONException e) {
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
            // A String is treated as finished JSON: {"a":1} goes out byte for byte instead of
            // being quoted as a JSON string literal.
            if (object instanceof String) {
                return new JsonTypedOutput(((String) object).getBytes(charset), charset);
            } else {
                return new JsonTypedOutput(JSON.toJSONString(object).getBytes(charset), charset);
            }
        } catch (UnsupportedEncodingException e) {
            // The charset field is always "UTF-8" here, which every Java runtime supports, so this
            // branch is not expected to run.
            throw new AssertionError(e);
        }
    }

    /**
     * Holds the encoded bytes once, so length() is the byte count (a multi-byte UTF-8 character
     * counts more than once) and writeTo sends exactly those bytes.
     */
    private static class JsonTypedOutput implements TypedOutput {
        private final byte[] jsonBytes;
        private final String mimeType;

        JsonTypedOutput(byte[] jsonBytes, String encode) {
            this.jsonBytes = jsonBytes;
            this.mimeType = "application/json; charset=" + encode;
        }

        @Override
        public String fileName() {
            // Null because the body is sent as plain JSON, not as a named file part.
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
