// Stand-in for Forge's ForgeConfigSpec: typed values of a TOML file, handed on to night-config as Forge does.
package net.minecraftforge.common;

import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    static {
        // The file keeps the order in which values are defined.
        Config.setInsertionOrderPreserved(true);
    }

    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new LinkedHashMap<>();
    private CommentedFileConfig config;

    /** Reads the file, or creates it; a value that breaks its spec is reset to its default. */
    public void load(Path file) {
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).sync().build();
        boolean exists = Files.exists(file);
        if (exists) {
            loaded.load();
        }
        boolean corrected = this.spec.correct(loaded) > 0;
        this.comments.forEach(loaded::setComment);
        this.config = loaded;
        if (!exists || corrected) {
            save();
        }
    }

    public void save() {
        this.config.save();
    }

    public record ConfigValue<T>(List<String> path, ForgeConfigSpec spec) {
        public T get() {
            return this.spec.config.get(this.path);
        }

        public void set(T value) {
            this.spec.config.set(this.path, value);
        }
    }

    public static class Builder {
        private final ForgeConfigSpec built = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        /** The comment of the next table or value. */
        public Builder comment(String... lines) {
            this.comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            this.path.add(name);
            if (this.comment != null) {
                this.built.comments.put(List.copyOf(this.path), this.comment);
            }
            this.comment = null;
            return this;
        }

        public Builder pop() {
            this.path.remove(this.path.size() - 1);
            return this;
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            push(name);
            this.built.spec.defineList(List.copyOf(this.path), defaultValue, elementValidator);
            ConfigValue<List<? extends T>> value = new ConfigValue<>(List.copyOf(this.path), this.built);
            pop();
            return value;
        }

        public ForgeConfigSpec build() {
            return this.built;
        }
    }
}
