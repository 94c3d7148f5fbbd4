/*
 * Launches the example server on a temporary world folder and checks the TOML it writes and the
 * lines it prints. A test starts it once to create the config, edits the file as text, then starts
 * it again with players; run wraps the console so an edit lands just before each command is read,
 * letting a running server see a changed file on reload.
 */
package net.selbevia.raceabilityprogression;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.ServerExample;

class ServerJobsTest {
    @TempDir
    Path world;

    private Path config() {
        return this.world.resolve("serverconfig/race-ability-progression.toml");
    }

    private void edit(String from, String to) throws IOException {
        String text = Files.readString(config());
        if (text.contains(from)) {
            Files.writeString(config(), text.replace(from, to));
        }
    }

    /** Runs the example; each console line is read once the edit given is made. */
    private String run(String console, String from, String to, String... args) throws Exception {
        // System.out is captured for the output and restored in the finally block even when launch
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // The world folder goes first, because run takes args[0] as the folder that holds
            // serverconfig.
            ServerExample.launch(Stream.concat(Stream.of(this.world.toString()), Stream.of(args)).toArray(String[]::new),
                    new BufferedReader(new StringReader(console)) {
                        public String readLine() throws IOException {
                            edit(from, to);
                            return super.readLine();
                        }
                    });
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    private String start(String... args) throws Exception {
        // The NUL text never occurs in the file, so nothing is edited, and the empty console stops
        // the server right after the players join.
        return run("", "\0", "", args);
    }

    @Test
    void startWritesEveryListWithItsComment() throws Exception {
        start();
        assertTrue(Files.readString(config()).matches("(?s)\n#Each entry uses: .*\\[human]\n\t#Racial ability rules for human.\n"
                + "\tabilities = \\[.*\\[fishman].*\\[cyborg].*\\[mink].*\\[skypiean].*\\[addon_races]\n\t#Automatically .*"));
    }

    @Test
    void unlocksFollowTheEditedRulesAndInvalidListsAreReset() throws Exception {
        start();
        edit("soru|false|0", "soru|false|1000");
        edit("tekkai|false|0", "tekkai|true|1000");
        edit("runs.\n\tabilities = []", "runs.\n\tabilities = [\"mineminenomi:human|mineminenomi:soru|true|0\"]");
        edit("mineminenomi:uchimizu|false|0", "mineminenomi:soru|maybe|10");
        String printed = start("--player", "Ann,mineminenomi:human,999", "--player", "Fin,mineminenomi:fishman,0");
        // Ann, at 999 doriki, is one short of soru's edited 1000, so only tekkai and geppo are
        // expected before her tree.
        assertTrue(printed.contains("serverconfig\nAnn unlocked mineminenomi:tekkai\nAnn unlocked mineminenomi:geppo\nAnn tree"));
        // The "maybe" entry makes the fishman list invalid; Fin unlocking uchimizu at 0 shows the
        // list was reset.
        assertTrue(printed.contains("\nFin unlocked mineminenomi:uchimizu\n"));
    }

    @Test
    void addonRacesAreAddedOnceAndKeepTheirEdits() throws Exception {
        String addon = "lunarian:lunarian=lunarian:flames,mineminenomi:geppo";
        start("--addon", addon);
        edit("flames|false|0.0", "flames|false|50");
        edit("mineminenomi:geppo|false|0\", \"", "");
        long written = Files.getLastModifiedTime(config()).toMillis();
        String printed = start("--addon", addon, "--player", "Bo,lunarian:lunarian,49");
        // An unchanged modified time means the second start did not write the file again, since
        // the addon race's entries were already there.
        assertEquals(written, Files.getLastModifiedTime(config()).toMillis());
        assertTrue(Files.readString(config()).contains(
                "[\"lunarian:lunarian|lunarian:flames|false|50\", \"lunarian:lunarian|mineminenomi:geppo|false|0.0\"]"));
        // Bo's 49 doriki is one short of the edited 50 for flames, so geppo is his only unlock.
        assertTrue(printed.contains("\nBo unlocked mineminenomi:geppo\nBo tree"));
    }

    @Test
    void reloadRechecksOnlinePlayers() throws Exception {
        start();
        edit("soru|false|0", "soru|false|1000");
        // The first readLine lowers soru to 500 and then returns reload, so Ann, at 500, gets soru
        // only after her tree is printed.
        String printed = run("reload\n", "soru|false|1000", "soru|false|500", "--player", "Ann,mineminenomi:human,500");
        assertTrue(printed.indexOf("Ann tree") < printed.indexOf("Ann unlocked mineminenomi:soru"));
    }

    @Test
    void treeScreenShowsNoRacialNode() throws Exception {
        // Only the GENERAL punch ability is listed; no racial ability appears as an unlockable or
        // drawn node.
        assertTrue(start("--player", "Ann,mineminenomi:human,0").contains("Ann tree: unlockable [mineminenomi:punch], drawn [mineminenomi:punch]\n"));
    }
}
