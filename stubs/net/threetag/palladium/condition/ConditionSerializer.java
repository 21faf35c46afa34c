// Stand-in for Palladium's ConditionSerializer.
package net.threetag.palladium.condition;

import com.google.gson.JsonObject;

import net.minecraft.core.Registry;

public abstract class ConditionSerializer {
    public static final Registry<ConditionSerializer> REGISTRY = new Registry<>();

    public abstract Condition make(JsonObject json);

    public abstract String getDocumentationDescription();
}
