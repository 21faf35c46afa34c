// Stand-in for Forge's mod loading: starts each mod named by a META-INF/mods.toml; returns the game's event bus.
package net.minecraftforge.fml.javafmlmod;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("\\[\\[mods]][^\\[]*?modId\\s*=\\s*\"([^\"]+)\"");

    public static IEventBus load(Dist dist) throws Exception {
        // Each call builds a new game bus and constructs every mod again, unlike Forge, which
        // loads mods once and puts game subscribers on its single MinecraftForge.EVENT_BUS.
        IEventBus gameBus = new EventBus();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
            Path toml = Path.of(uri);
            List<Class<?>> classes = classesUnder(toml.getParent().getParent(), loader);
            for (Matcher mod = MOD_ID.matcher(Files.readString(toml)); mod.find(); ) {
                String modId = mod.group(1);
                IEventBus modBus = new EventBus();
                FMLJavaModLoadingContext.modEventBus = modBus;
                for (Class<?> c : classes) {
                    Mod annotation = c.getAnnotation(Mod.class);
                    if (annotation != null && annotation.value().equals(modId)) c.getConstructor().newInstance();
                }
                FMLJavaModLoadingContext.modEventBus = null;
                for (Class<?> c : classes) {
                    Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                        gameBus.register(c);
                    }
                }
                // Posts one bare RegisterEvent per mod; Forge fires one for each registry, and its
                // getRegistryKey tells which.
                modBus.post(new RegisterEvent());
            }
        }
        return gameBus;
    }

    private static List<Class<?>> classesUnder(Path root, ClassLoader loader) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString();
                if (name.endsWith(".class")) classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            }
        }
        return classes;
    }
}
