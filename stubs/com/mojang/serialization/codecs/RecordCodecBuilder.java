// Stand-in for DataFixerUpper's record codec builder: one field decoded from JSON, then the constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> field;

    public RecordCodecBuilder(Function<JsonObject, F> field) {
        this.field = field;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    /**
     * The codec built here only decodes, while DataFixerUpper's record codecs also encode.
     */
    public Codec<O> apply(Instance<O> instance, Function<F, O> constructor) {
        return json -> constructor.apply(field.apply(json));
    }

    public static final class Instance<O> {
    }
}
