package apps;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import evletix.gui.ImageComponent;

/**
 * Test helper: starts a program's main in its own JVM, in a chosen working directory, since the
 * programs read fixed relative paths.
 */
public class Programs {

    /** Runs the class's main in dir, for 30 seconds at most, and returns what it printed on standard output. */
    public static String run(File dir, String mainClass, String... args) throws IOException, InterruptedException {
        String[] command = new String[args.length + 4];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = mainClass;
        System.arraycopy(args, 0, command, 4, args.length);
        File out = File.createTempFile("program", ".out");
        Process process = new ProcessBuilder(command).directory(dir).redirectError(ProcessBuilder.Redirect.INHERIT)
                .redirectOutput(out).start();
        // A program that never ends is stopped, and the test sees what it printed until then.
        if (!process.waitFor(30, TimeUnit.SECONDS))
            process.destroyForcibly().waitFor();
        String printed = Files.readString(out.toPath(), StandardCharsets.UTF_8);
        out.delete();
        return printed;
    }

    /** Writes img as a PNG at dir/path, making the folders on the way. */
    public static File write(BufferedImage img, File dir, String path) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        ImageIO.write(img, "PNG", file);
        return file;
    }

    /** The newest showing frame of that title, or null. */
    public static Frame frame(String title) {
        Frame found = null;
        for (Frame frame : Frame.getFrames())
            if (frame.isShowing() && frame.getTitle().equals(title))
                found = frame;
        return found;
    }

    /** The image of the first ImageComponent in the showing frame of that title. */
    public static BufferedImage shownImage(String title) {
        return find(frame(title), ImageComponent.class, null).getImage();
    }

    /** The first component under root of that type, and of that name unless it is null. */
    public static <T> T find(Component root, Class<T> type, String name) {
        if (type.isInstance(root) && (name == null || name.equals(root.getName())))
            return type.cast(root);
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, name);
                if (found != null)
                    return found;
            }
        return null;
    }
}
