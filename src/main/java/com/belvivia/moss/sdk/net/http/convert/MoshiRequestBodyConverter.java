/*
 * Retrofit converter that serializes a value into a JSON request body with a Moshi adapter, using
 * the application/json UTF-8 media type. In streaming mode, MoshiStreamingRequestBody writes the
 * value later. Otherwise the value is written at once into an in-memory Buffer.
 */
package com.belvivia.moss.sdk.net.http.convert;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class MoshiRequestBodyConverter<T> implements Converter<T, RequestBody> {
    static final MediaType MEDIA_TYPE = MediaType.Companion.a("application/json; charset=UTF-8");
    private final JsonAdapter<T> adapter;
    private final boolean streaming;

    @Override
    public RequestBody convert(T value) throws IOException {
        if (streaming) {
            return new MoshiStreamingRequestBody<>(adapter, value);
        }
        Buffer buffer = new Buffer();
        JsonWriter writer = JsonWriter.of(buffer);
        // Because serialization happens here, an IOException from the adapter is thrown by convert
        // itself, before any request is sent.
        adapter.toJson(writer, value);
        return RequestBody.create(MEDIA_TYPE,
                buffer.z0(buffer.b));
    }

    public MoshiRequestBodyConverter(JsonAdapter<T> adapter, boolean streaming) {
        this.adapter = adapter;
        this.streaming = streaming;
    }


}
