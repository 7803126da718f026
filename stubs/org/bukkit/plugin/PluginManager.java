// Stand-in for the Bukkit API (stubs/, not the real Bukkit): enables and disables plug-ins and hands
// each event to the @EventHandler methods that take its type. A handler's exception is logged and
// the server goes on.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Object[]> handlers = new ArrayList<Object[]>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found; Bukkit also registers the listener class's own non-public
        // @EventHandler methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Object[]{plugin, listener, method});
            }
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order with no priorities; Bukkit sorts them by
        // EventPriority.
        for (Object[] handler : new ArrayList<Object[]>(handlers)) {
            Method method = (Method) handler[2];
            if (method.getParameterTypes()[0].isInstance(event) && handlers.contains(handler)) {
                try {
                    method.invoke(handler[1], event);
                } catch (InvocationTargetException e) {
                    Bukkit.getServer().log("Could not pass event " + event.getClass().getSimpleName() + " to "
                            + ((Plugin) handler[0]).getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** An exception from onEnable is logged and the plug-in is disabled again. */
    public void enablePlugin(Plugin plugin) {
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            Bukkit.getServer().log("Error occurred while enabling " + plugin.getName(), e);
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            try {
                plugin.setEnabled(false);
            } catch (Throwable e) {
                Bukkit.getServer().log("Error occurred while disabling " + plugin.getName(), e);
            }
        }
        Bukkit.getScheduler().cancelTasks(plugin);
        for (Iterator<Object[]> it = handlers.iterator(); it.hasNext();) {
            if (it.next()[0] == plugin) {
                it.remove();
            }
        }
    }
}
