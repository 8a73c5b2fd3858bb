/*
 * Checks that the mod's sound registry and its sounds.json agree, then that each sound file that
 * sounds.json names exists as an .ogg on the classpath.
 */
package com.example.SoundOfRain;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class ResourcesTest {
    @Test
    void everyRegisteredSoundHasItsEntryAndEveryNamedFileExists() throws Exception {
        // Loads the mod first, so SoundRegistry's objects are registered before get() reads them.
        TestClient.start();
        String json = new String(getClass().getResourceAsStream("/assets/soundofrain/sounds.json").readAllBytes(), StandardCharsets.UTF_8);
        // A key whose value opens an object, such as "rain": {, is an entry; \w+ stops at dots and
        // colons, so keys holding them would not be found.
        List<String> entries = Pattern.compile("\"(\\w+)\":\\s*\\{").matcher(json).results().map(m -> m.group(1)).toList();
        int registered = 0;
        for (Field field : SoundRegistry.class.getFields()) {
            if (field.get(null) instanceof RegistryObject<?> object) {
                String id = ((SoundEvent) object.get()).m_11660_().toString();
                // Keys carry no namespace, so "soundofrain:thunder_far" is looked up as
                // "thunder_far".
                assertTrue(entries.contains(id.substring("soundofrain:".length())), "no sounds.json entry for " + id);
                registered++;
            }
        }
        assertTrue(registered == 14 && entries.size() == 14, registered + " registered, " + entries.size() + " entries");

        // group() is the whole match with its quotes, so "\"soundofrain:rain\"" later becomes
        // /assets/soundofrain/sounds/rain.ogg once the quotes and namespace are replaced.
        List<String> files = Pattern.compile("\"soundofrain:(\\w+)\"").matcher(json).results().map(MatchResult::group).toList();
        assertTrue(files.size() == 13, "files named: " + files);
        for (String file : files) {
            String path = file.replace("\"", "").replace("soundofrain:", "/assets/soundofrain/sounds/") + ".ogg";
            assertNotNull(getClass().getResource(path), path);
        }
    }
}
