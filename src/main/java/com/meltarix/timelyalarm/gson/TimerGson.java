/*
 * Builds one shared Gson, once in a static initializer, that reads and writes TimerState values by
 * their concrete subtype: a RuntimeTypeAdapterFactory lists each subtype, and registerTypes
 * attaches it to the builder before create is called. Callers take the finished instance from
 * getGson.
 */
package com.meltarix.timelyalarm.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.meltarix.timelyalarm.model.TimerState;

public final class TimerGson {
    private static final RuntimeTypeAdapterFactory<TimerState> timerStates;
    private static final Gson gson;

    static {
        // A subtype left out of these calls cannot be written or read through TimerState; each one
        // is tagged by its simple class name.
        RuntimeTypeAdapterFactory factory = RuntimeTypeAdapterFactory.of(TimerState.class);
        factory.registerSubtype(TimerState.Idle.class);
        factory.registerSubtype(TimerState.Start.class);
        factory.registerSubtype(TimerState.Running.class);
        factory.registerSubtype(TimerState.Pause.class);
        factory.registerSubtype(TimerState.Paused.class);
        factory.registerSubtype(TimerState.Finish.class);
        factory.registerSubtype(TimerState.Reset.class);
        timerStates = factory;
        GsonBuilder gsonBuilder = new GsonBuilder();
        registerTypes(gsonBuilder, timerStates);
        gson = gsonBuilder.create();
    }

    public static final Gson getGson() {
        return gson;
    }

    public static final GsonBuilder registerTypes(GsonBuilder builder, TypeAdapterFactory... types) {
        for (TypeAdapterFactory type : types) {
            builder.registerTypeAdapterFactory(type);
        }
        return builder;
    }
}
