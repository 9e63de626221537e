/*
 * Converts Retrofit request and response bodies to and from JSON with Gson, using a charset that
 * defaults to UTF-8. Both constructors turn off HTML escaping on the supplied GsonBuilder. The
 * Gson instance is built from that builder on first use and then reused. fromBody decodes a body
 * in the charset named by its MIME type, or the configured one, and wraps read, parse and cast
 * failures in ConversionException. toBody serializes an object to bytes held by a TypedOutput that
 * reports a JSON MIME type with the same charset.
 */
package com.ralvalor.scservie_data.net;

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
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Json Converter ，该类用于封装 Gson 转换器.
 *
 */
public class JsonConverter implements Converter {

    private Gson gson;
    private String charset = "UTF-8";
    private GsonBuilder builder;

    @Inject
    public JsonConverter(GsonBuilder builder) {
        this.builder = builder;
        // This changes the caller's builder, so any later Gson built from it also leaves
        // characters such as < and & unescaped.
        this.builder.disableHtmlEscaping();
    }

    public JsonConverter(GsonBuilder builder, String charset) {
        this.builder = builder;
        this.builder.disableHtmlEscaping();
        this.charset = charset;
    }

    /**
     * Gson is created only on the first call, so changes made to builder after the first
     * conversion are not seen.
     */
    private Gson getGson() {
        if (gson == null) {
            gson = builder.create();
        }
        return gson;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        String charset = this.charset;
        if (body.mimeType() != null) {
            // For "application/json; charset=ISO-8859-1" this yields ISO-8859-1; with no charset
            // parameter the configured default is kept.
            charset = MimeUtil.parseCharset(body.mimeType(), charset);
        }
        InputStreamReader isr = null;
        try {
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
            // is reported as a ConversionException.
            isr = new InputStreamReader(body.in(), charset);
            return getGson().fromJson(isr, type);
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (JsonParseException e) {
            throw new ConversionException(e);
        } catch (ClassCastException e) {
            throw new ConversionException(e);
        } finally {
            // Closing the reader also closes the body stream; a failing close is ignored so it
            // cannot replace the parsed result or the original exception.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new JsonTypedOutput(getGson().toJson(object).getBytes(charset), charset);
        } catch (UnsupportedEncodingException e) {
            // Only an unsupported charset passed to the second constructor can reach this, and it
            // fails as an unchecked error.
            throw new AssertionError(e);
        }
    }

    /**
     * The bytes are fixed when constructed, so length always matches what writeTo writes, however
     * often it is called.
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
