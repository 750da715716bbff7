/*
 * Checks the README's "Left out of the build" section against src/main/java. Each listed path must
 * appear once, exist and carry a reason. Every other .java or .kt file must have a class that
 * loads on the test classpath. Failures are gathered so that one assertion reports them all.
 */
package ctrip.android.publicproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The README's "Left out of the build" list (the one tools/build.sh reads) names existing files, each once with its
 * reason, and every other class of src/main/java is in the build.
 */
public class LeftOutListTest {

    @Test
    public void eachFileIsLeftOutWithAReasonOrBuilt() throws IOException {
        String readme = new String(Files.readAllBytes(Paths.get("README.md")), StandardCharsets.UTF_8);
        // Takes the text after the heading up to the next level-two heading; without the heading,
        // [1] throws.
        String part = readme.split("## Left out of the build", 2)[1].split("\n## ", 2)[0];
        // Group 1 is the backticked path and group 2 is the rest of the line.
        Matcher entry = Pattern.compile("(?m)^- `([^`]+)`(.*)$").matcher(part);
        Set<String> leftOut = new HashSet<>();
        while (entry.find()) {
            assertTrue("listed twice: " + entry.group(1), leftOut.add(entry.group(1)));
            assertTrue("no such file: " + entry.group(1), Files.isRegularFile(Paths.get(entry.group(1))));
            // A reason is a colon and then at least one non-space character, as in "`a/B.java`:
            // needs X".
            assertTrue("no reason: " + entry.group(1), entry.group(2).matches(":\\s*\\S.*"));
        }

        List<String> notBuilt = new ArrayList<>();
        Path root = Paths.get("src/main/java");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt")).collect(Collectors.toList())) {
                // The walked path reads like "src/main/java/a/B.java", so entries must be written
                // the same way to match.
                if (leftOut.contains(file.toString())) {
                    continue;
                }
                // For example, src/main/java/a/b/C.kt gives a.b.C.
                String name = root.relativize(file).toString().replaceAll("\\.(java|kt)$", "").replace('/', '.');
                // A Kotlin file of only top-level functions compiles to a class named after the
                // file plus "Kt".
                if (!loads(name) && !(file.toString().endsWith(".kt") && loads(name + "Kt"))) {
                    notBuilt.add(file.toString());
                }
            }
        }
        assertEquals(new ArrayList<String>(), notBuilt);
    }

    private static boolean loads(String className) {
        try {
            // Passing false loads the class without running its static initialisers.
            Class.forName(className, false, LeftOutListTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
