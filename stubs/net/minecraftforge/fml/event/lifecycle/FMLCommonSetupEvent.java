// Stand-in for the host (Forge for Minecraft 1.20.1), not the real class: see README.md.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Returns nothing, unlike Forge's, which returns a CompletableFuture.
     */
    public void enqueueWork(Runnable runnable) { work.add(runnable); }

    /** The host runs the queued work once every listener has had the event. */
    public void runEnqueuedWork() { work.forEach(Runnable::run); }
}
