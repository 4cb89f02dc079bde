package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.Gdx;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.UI;
import pl.evvinex.gates.AppTest;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.simulator.backend.LogicSignalHelper;
import pl.evvinex.stubs.Device;
import pl.evvinex.stubs.Screen;

/** The app started through the driver with the simulator open (menu, Simulator, OK), and its stage. */
class SimulatorRun {
    final Device device;
    final Simulator sim;
    final SimulatorStage stage;

    SimulatorRun() {
        device = AppTest.launch();
        device.settle(30, 3000, true);
        tap("Simulator");
        tap("OK");
        sim = find();
        stage = sim.stage;
    }

    /** Leaves through the pause menu's Main menu, which closes the simulator's audio thread. */
    void leave() {
        for (int i = 0; i < 3 && !device.shows("Main menu"); i++) device.touch.back();
        if (device.shows("Main menu")) tap("Main menu");
    }

    void tap(String text) {
        device.touch.tapText(text);
        device.frames(30);
    }

    /** Scrolls a list up by its height's worth. */
    void scroll() {
        device.touch.drag(640, 450, 640, 150);
        device.frames(30);
    }

    void type(String text) {
        device.touch.type(text);
        device.frames(30);
    }

    void tap(Screen.Item item) {
        device.touch.tap(item.centerX(), item.centerY());
        device.frames(30);
    }

    /** Textures of that name on screen, top to bottom. */
    List<Screen.Item> shown(String texture) {
        return device.screen().stream().filter(i -> !i.text && i.name.equals(texture))
                .sorted(Comparator.comparingInt((Screen.Item i) -> i.y).thenComparingInt(i -> i.x)).collect(Collectors.toList());
    }

    void toolbar(String icon) {
        tap(shown(icon).get(0));
    }

    /** Which LEDs on screen are lit, top to bottom: "1" lit, "0" dark. */
    String leds() {
        return device.screen().stream().filter(i -> !i.text && (i.name.equals("LED_OFF.png") || i.name.equals("LED_ON_FRONT.png")))
                .sorted(Comparator.comparingInt((Screen.Item i) -> i.y).thenComparingInt(i -> i.x))
                .map(i -> i.name.equals("LED_OFF.png") ? "0" : "1").collect(Collectors.joining());
    }

    static boolean high(SimulatorConnection c) {
        return LogicSignalHelper.isLogic1(c.getSignal().getVoltage());
    }

    /** The devices of the shown workspace of one class, in list order. */
    <T> List<T> devices(Class<T> c) {
        List<T> r = new ArrayList<>();
        for (int i = 0; i < stage.actualWorkspace.devices.size(); i++)
            if (c.isInstance(stage.actualWorkspace.devices.get(i))) r.add(c.cast(stage.actualWorkspace.devices.get(i)));
        return r;
    }

    /** Joins two pins as the stage does when a connection is tapped and then another. */
    void wire(SimulatorConnection a, SimulatorConnection b) throws Exception {
        Method m = SimulatorStage.class.getDeclaredMethod("addWireBettwen", SimulatorConnection.class, SimulatorConnection.class);
        m.setAccessible(true);
        m.invoke(stage, a, b);
    }

    static Simulator find() {
        try {
            Main main = (Main) Gdx.app.getApplicationListener();
            for (Layer l : (ArrayList<Layer>) field(UI.class, "layers").get(main.ui))
                for (Object o : (ArrayList<?>) field(Layer.class, "eventListeners").get(l))
                    if (o instanceof Simulator) return (Simulator) o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("the simulator is not shown");
    }

    static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
