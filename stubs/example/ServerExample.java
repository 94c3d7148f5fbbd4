// The example, in the host's place: Forge's launcher weaving in the mixins, then Forge and the host mod running a server.
package example;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;
import net.minecraftforge.server.ServerLifecycleHooks;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.abilities.*;
import xyz.pixelatedw.mineminenomi.api.entities.charactercreator.Race;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityGroups;
import xyz.pixelatedw.mineminenomi.data.entity.stats.*;
import xyz.pixelatedw.mineminenomi.handlers.ability.ProgressionHandler;
import xyz.pixelatedw.mineminenomi.ui.screens.AbilityTreeScreen;

public final class ServerExample {
    /** In the game's copy of this class, the game's class loader. */
    private static final ClassLoader LOADER = ServerExample.class.getClassLoader();
    private static final ForgeRegistry<AbilityCore<?>> ABILITIES = WyRegistry.ABILITIES.get();
    /** Mixin makes one transformer per JVM. */
    private static IMixinTransformer transformer;

    public static void main(String[] args) throws Exception {
        launch(args, new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Runs a new copy of the game, its classes (this one too) passed through Mixin. */
    public static synchronized void launch(String[] args, BufferedReader console) throws Exception {
        if (transformer == null) {
            MixinBootstrap.init();
            Mixins.addConfiguration("raceabilityprogression.mixins.json");
            // The side is set to CLIENT although a server runs; Forge's launcher sets it from the
            // distribution being launched.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            transformer = ((Service) MixinService.getService()).createTransformer();
        }
        ClassLoader game = new ClassLoader(LOADER) {
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.matches("(net\\.minecraft|net\\.selbevia\\.\\w+\\.(?!mixin)|xyz\\.pixelatedw).*|example\\.ServerExample")) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null) {
                        byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                        loaded = defineClass(name, bytes, 0, bytes.length);
                    }
                    return loaded;
                }
            }
        };
        game.loadClass(ServerExample.class.getName()).getMethod("run", String[].class, BufferedReader.class).invoke(null, args, console);
    }

    public static void run(String[] args, BufferedReader console) throws Exception {
        // 1. FML's scan of the classes.
        Path root = Path.of(LOADER.getResource("example").toURI()).getParent();
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, LOADER);
            if (type.isAnnotationPresent(Mod.class)) {
                ModLoadingContext.get().activeModId = type.getAnnotation(Mod.class).value();
                type.getConstructor().newInstance();
            }
            // Only Forge-bus subscribers are registered; Forge also registers classes marked for
            // the mod bus, on that bus.
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)
                    && type.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.FORGE) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }

        // 2. The host mod's races and abilities, then the addon races.
        for (String race : List.of("human=soru,tekkai,geppo", "fishman=uchimizu,yarinami", "cyborg=fresh_fire,cola_fuel",
                "mink=eleclaw,sulong", "skypiean")) {
            registerRace(race.replaceAll("\\b(?=\\w+\\b)", "mineminenomi:"), !race.equals("skypiean"));
        }
        ABILITIES.register(new ResourceLocation("mineminenomi:punch"), new AbilityCore<>(AbilityCategory.GENERAL));
        options(args, "--addon").forEach(race -> registerRace(race, true));

        // 3. The mod's configs.
        Path configDir = Files.createDirectories(Path.of(args[0], "serverconfig").toAbsolutePath());
        loadConfigs(configDir, false);

        // 4. The server.
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.handleServerStarted(server);
        System.out.println("Server started, config in " + configDir);

        // 5. The players join; their ability tree screens open, as on the client.
        for (String option : options(args, "--player")) {
            String[] parts = option.split(",");
            Player player = new Player(parts[0]);
            Optional<Race> race = Optional.ofNullable(WyRegistry.RACES.get().getValue(new ResourceLocation(parts[1])));
            EntityStatsCapability.ATTACHED.put(player, new IEntityStats(race, Double.parseDouble(parts[2])));
            server.getPlayerList().getPlayers().add(player);
            ProgressionHandler.checkAllForNewUnlocks(player, true);
            AbilityTreeScreen screen = new AbilityTreeScreen(player);
            screen.init();
            screen.render(0, 0, 0);
            System.out.println(player.getName() + " tree: unlockable " + screen.unlockableNodes + ", drawn " + screen.drawnNodes);
        }

        // 6. The console, on the server thread; reload does what Forge's file watcher does.
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.trim().equals("reload")) {
                loadConfigs(configDir, true);
            }
            // Queued tasks run only after each console line, whereas a real server runs them every
            // tick.
            server.runAllTasks();
        }
    }

    private static void loadConfigs(Path configDir, boolean reload) {
        // Every config is loaded from serverconfig whatever its type; Forge reads only SERVER
        // configs from the world folder and COMMON and CLIENT ones from the game's config folder.
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.getSpec().load(configDir.resolve(config.getFileName()));
            FMLJavaModLoadingContext.get().getModEventBus()
                    .post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    /** "race_id=ability_id,...", new abilities being RACIAL. */
    private static void registerRace(String race, boolean mainRace) {
        String[] parts = race.split("=");
        ResourceLocation raceId = new ResourceLocation(parts[0]);
        WyRegistry.RACES.get().register(raceId, new Race(mainRace));
        List<RegistryObject<? extends AbilityCore<?>>> group = new ArrayList<>();
        for (String ability : parts.length > 1 ? parts[1].split(",") : new String[0]) {
            ResourceLocation id = new ResourceLocation(ability);
            AbilityCore<?> known = ABILITIES.getValue(id);
            group.add(known != null ? new RegistryObject<>(known) : ABILITIES.register(id, new AbilityCore<>(AbilityCategory.RACIAL)));
        }
        AbilityGroups.GROUPS.put(raceId, group);
    }

    private static List<String> options(String[] args, String name) {
        return Pattern.compile(name + " (\\S+)").matcher(String.join(" ", args)).results().map(match -> match.group(1)).toList();
    }

    private static byte[] classBytes(String name) throws ClassNotFoundException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return Objects.requireNonNull(in).readAllBytes();
        } catch (IOException | NullPointerException exception) {
            throw new ClassNotFoundException(name, exception);
        }
    }

    /** The Mixin service of this launcher, and its global properties, named in META-INF/services. */
    public static class Service extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
        private final Map<IPropertyKey, Object> properties = new HashMap<>();
        private IConsumer<Phase> phaseConsumer;

        IMixinTransformer createTransformer() {
            // Mixins are only applied from the DEFAULT phase on.
            this.phaseConsumer.accept(Phase.DEFAULT);
            return getInternal(IMixinTransformerFactory.class).createTransformer();
        }

        public void wire(Phase phase, IConsumer<Phase> phaseConsumer) { this.phaseConsumer = phaseConsumer; }
        protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
        public String getName() { return "ServerExample"; }
        public boolean isValid() { return true; }
        public IClassProvider getClassProvider() { return null; }
        public IClassBytecodeProvider getBytecodeProvider() { return this; }
        public ITransformerProvider getTransformerProvider() { return null; }
        public IClassTracker getClassTracker() { return null; }
        public IMixinAuditTrail getAuditTrail() { return null; }
        public Collection<String> getPlatformAgents() { return List.of(); }
        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
        public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
        public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }

        public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws ClassNotFoundException {
            ClassNode node = new ClassNode();
            new ClassReader(classBytes(name.replace('/', '.'))).accept(node, readerFlags);
            return node;
        }

        public IPropertyKey resolveKey(String name) { return new Key(name); }
        public void setProperty(IPropertyKey key, Object value) { this.properties.put(key, value); }
        public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) this.properties.getOrDefault(key, defaultValue); }
        public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(getProperty(key, defaultValue)); }
    }

    private record Key(String name) implements IPropertyKey {}
}
