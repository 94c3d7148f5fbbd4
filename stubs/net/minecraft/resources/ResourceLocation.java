// Stand-in for Minecraft's ResourceLocation: a namespaced id such as "mineminenomi:soru".
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public record ResourceLocation(String namespace, String path) {
    public ResourceLocation {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*")) {
            throw new ResourceLocationException("Invalid character in location: " + namespace + ":" + path);
        }
    }

    public ResourceLocation(String id) {
        this(id.indexOf(':') > 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
