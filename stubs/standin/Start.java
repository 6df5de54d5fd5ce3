// Stand-in for the host (Minecraft 1.20.1 with Forge): the start example, not the real game; see README.md.
package standin;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Loads the mod, joins a player holding a blank passport and registers it through the form:
 * arguments are surname, name, patronymic, birth date, signature and optionally ЖЕН.; the game dir
 * is the system property game.dir (default "run").
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        String[] form = {"Иванов", "Иван", "Иванович", "15.05.2000", "Ivn"};
        System.arraycopy(args, 0, form, 0, Math.min(args.length, form.length));
        Path gameDir = Path.of(System.getProperty("game.dir", "run"));

        Host host = Host.load(gameDir);
        out.println("Loaded mod " + host.modId + ", game dir " + gameDir.toAbsolutePath());
        ServerPlayer player = host.join("Player");
        player.m_150109_().setItem(0, host.stack("passport"));
        host.connect(player);

        host.use(player, InteractionHand.MAIN_HAND);
        show(out, host);
        host.type("Фамилия", form[0]);
        host.type("Имя", form[1]);
        host.type("Отчество", form[2]);
        host.type("Дата", form[3]);
        host.type("Подпись", form[4]);
        if (args.length > 5 && args[5].equals("ЖЕН.")) host.click("МУЖ.");
        host.click("СОЗДАТЬ");
        show(out, host);

        out.println("== Chat");
        player.chat().forEach(out::println);
        Path store = FMLPaths.CONFIGDIR.get().resolve("dralevio.json");
        out.println("== " + store);
        out.println(Files.exists(store) ? Files.readString(store) : "(not written)");
    }

    private static void show(PrintStream out, Host host) {
        out.println("== Screen " + host.screen().getClass().getSimpleName() + ": " + host.screen().getTitle().getString());
        out.println(host.screenText());
    }
}
