/*
 * Runs the circuit editor's stage. It keeps a stack of workspaces, and only the top one is drawn
 * and edited. It also owns the camera and the selection state, and turns pointer and wheel events
 * into selection, dragging, wiring, panning and zooming. Each frame, draw() can step the logic
 * through update(), which marks connections that nothing set as undefined, and then paints the
 * background tiles, devices, connections, bin and alert. For pointer 0, touchDown finds the device
 * under the finger, touchDragged moves the camera or the devices, and touchUp resolves short taps,
 * drops on the bin and new wires, so the three must arrive in that order. save writes the root
 * workspace as JSON, and load reads either the sectioned legacy format through load2 or JSON
 * through the device loaders.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.LoadListener;
import pl.evvinex.Saveable;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.gates.GateTextures;
import pl.evvinex.gates.simulator.backend.LogicConnection;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicDifferentSignalsException;
import pl.evvinex.gates.simulator.backend.LogicSignal;
import pl.evvinex.gates.simulator.backend.devices.Logic7SegmentDisplay;
import pl.evvinex.gates.simulator.backend.devices.LogicButton;
import pl.evvinex.gates.simulator.backend.devices.LogicGateAND;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNAND;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateNOT;
import pl.evvinex.gates.simulator.backend.devices.LogicGateOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateXNOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGateXOR;
import pl.evvinex.gates.simulator.backend.devices.LogicGenerator;
import pl.evvinex.gates.simulator.backend.devices.LogicLight;
import pl.evvinex.gates.simulator.backend.devices.LogicOneToneSpeaker;
import pl.evvinex.gates.simulator.backend.devices.LogicSimpleWire;
import pl.evvinex.gates.simulator.backend.devices.LogicSwitch;
import pl.evvinex.gates.simulator.backend.devices.LogicVibrator;
import pl.evvinex.gates.simulator.frontend.devices.LogicLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.Simulator7SegmentDisplay;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorButton;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorConstans;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGateGeneric;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGateNOT;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorGenerator;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorLight;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorLinearWire;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorLoadListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorOneToneSpeaker;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSaveListener;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSimpleWire;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorSwitch;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorVibrator;
import pl.evvinex.gates.simulator.frontend.devices.SimulatorWireI;
import pl.evvinex.gates.simulator.frontend.devices.TouchDownEvent;

public class SimulatorStage implements Saveable
{


	/**
	 * Holds the group selection used by the SELECT_MORE and SELECT_MORE_CLICK tools. It is filled
	 * by the selection rectangle or by toggling taps, and resetSelectingMode empties it.
	 */
	ArrayList<SimulatorDevice> selectedDevices = new ArrayList<SimulatorDevice>();

	/**
	 * Written into the projectInfo block of every saved project.
	 */
	public static final int projectSavingVersion = 2;
	/**
	 * Callback object given to every device this stage creates. Its getDevices reads
	 * actualWorkspace when called, so it always returns the list of the workspace shown at that
	 * moment.
	 */
	private SimulatorDeviceListener deviceListener;

	private Texture bgTexture;
	/**
	 * Set when a second pointer goes down and cleared when pointer 0 or 1 is lifted. While it is
	 * true, touchDragged only pans and zooms the camera.
	 */
	private boolean multiTouch;
	/**
	 * True until the first pinch move after the second finger lands; that move only records the
	 * starting distance.
	 */
	private boolean firstPinch;
	/**
	 * Finger distance in screen pixels at the previous pinch move; each new move compares against
	 * it to work out the zoom ratio.
	 */
	private float pinchDistance;


	public SimulatorTextures simulatorTextures;

	float screenX = Gdx.graphics.getWidth() * 0.0F;
	float screenY = Gdx.graphics.getHeight() * 0.0F;

	float screenMaxX = Gdx.graphics.getWidth() * 1.0F;
	float screenMaxY = Gdx.graphics.getHeight() * 0.9F;

	int x = 0;
	int y = 0;

	private boolean longClickPossible;

	/**
	 * Device hit by the latest pointer-0 touchDown in the current tool, or null when the press
	 * landed on empty space; null makes drags pan the camera instead of moving devices.
	 */
	private SimulatorDevice selectedDevice;

	/**
	 * Tool value passed to every device touch handler; the constructor sets it to MOUSE.
	 */
	SimulatorTool touchType;
	int width;
	int height;
	/**
	 * Countdown in seconds, started at 0.3 by touchDown and decreased in draw(). A touchUp while
	 * it is still positive counts as a short tap, and a drag past the threshold zeroes it.
	 */
	private float shortClickTime;

	private Simulator simulatorFrontend;

	/**
	 * When true, draw() runs one simulation step every frame; key 3 toggles it.
	 */
	private boolean autoUpdate = true;


	/** Typ dotknięcia urządzenia, pozwala na wykrycie czy dotkneliśmy połączenia czy nie. */
	private TouchDownEvent selectedDeviceTouchType;
	/** Typ drugiego dotknięcia urządzenia, typ dołączenia połączeń, patrz wyżej. */
	private TouchDownEvent selectedDeviceTouchType2;

	boolean selected;
	private Main main;
	/**
	 * False when the last simulation step threw LogicDifferentSignalsException. It drives both the
	 * alert icon in draw() and the tap test for that icon in touchUp.
	 */
	private boolean lastUpdatePassed;

	public GateTextures gateTextures;
	/**
	 * Millisecond timestamp that addDeviceInCenter measures against. It is reset only when an
	 * interstitial is actually shown.
	 */
	private long timeStarted = System.currentTimeMillis();
	/**
	 * Gesture kind for pointer 0. The value 0 means none yet, 1 means camera pan or rectangle
	 * selection, and 2 means dragging a device or group. The bin is drawn and device removal is
	 * checked only for 2, and touchUp sets it back to 0.
	 */
	private int dragType;
	private OrthographicCamera cam;
	/**
	 * Device loaders that load() tries in list order for each JSON device entry.
	 */
	private SimulatorLoaders loaders;
	/**
	 * Current tool. It decides which branch every touch handler takes.
	 */
	private SimulatorTool selectingMode;
	/**
	 * Screen position where pointer 0 went down, with y already flipped to grow upward like every
	 * stored touch vector here.
	 */
	private Vector2 touchDown;
	/**
	 * Press position of pointer 1, recorded when the pinch starts.
	 */
	private Vector2 touchDown2;
	/**
	 * Last handled position of pointer 0; each drag delta is measured from here.
	 */
	private Vector2 touchDragged;
	/**
	 * Last handled position of pointer 1, used for the pinch distance and midpoint.
	 */
	private Vector2 touchDragged2;
	/**
	 * Side length in pixels of the square delete bin, set to 12% of the screen width. The field is
	 * static, so each new stage overwrites it for all instances.
	 */
	private static float BIN_WIDTH;
	/**
	 * Long-press countdown, started at 0.6 seconds by touchDown. draw() fires longClick on the
	 * frame it drops to zero or below, while touchUp and drags past the threshold zero it first.
	 */
	private float longClickTime;

	/**
	 * Top of the workspaces stack, the one being drawn, simulated and edited.
	 */
	SimulatorWorkspace actualWorkspace;
	/**
	 * Stack of nested workspaces; index 0 is the root, which save writes and which prevWorkspace
	 * never removes.
	 */
	ArrayList<SimulatorWorkspace> workspaces;

	/**
	 * Used only while loading the legacy format. It holds the connections of the LogicDevice entry
	 * parsed most recently, so each SimulatorDevice entry must follow its own LogicDevice entry in
	 * the file.
	 */
	private SimulatorConnection[] storedConnections;

	SimulatorEffectsHandler effectsHandler;

	/** Rozmiar kafelka w tle symulatora (szerokość). */
	static final float TILE_WIDTH = 48.0F;
	/** Rozmiar kafelka w tle symulatora (wysokość). */
	static final float TILE_HEIGHT = 27.0F;

	private Texture bgTex;

	/**
	 * Sets up one root workspace, the MOUSE tool, the bin size and the shared device listener. The
	 * camera is 30 world units wide and keeps the screen's aspect ratio; on a 1920x1080 screen it
	 * is 30 x 16.875 and is positioned at (15, 8.4375), so world (0,0) starts at the bottom-left.
	 */
	public SimulatorStage(Simulator simulatorFrontend, Main main, GateTextures gateTextures, SimulatorTextures textures, Texture bgTexture)
	{
		this.simulatorFrontend = simulatorFrontend;
		loaders = new SimulatorLoaders();
		touchType = SimulatorTool.MOUSE;

		actualWorkspace = new SimulatorWorkspace();
		workspaces = new ArrayList<SimulatorWorkspace>();
		workspaces.add(actualWorkspace);
		effectsHandler = new SimulatorEffectsHandler(main);

		selectingMode = SimulatorTool.MOUSE; // domyślny tryb zaznaczania

		// Must run before anything reads BIN_WIDTH in draw or touchUp.
		BIN_WIDTH = Gdx.graphics.getWidth() * 0.12F;
		SimulatorConstans.init();

		lastUpdatePassed = true;

		this.gateTextures = gateTextures;

		touchDown = new Vector2();
		touchDown2 = new Vector2();
		touchDragged = new Vector2();
		touchDragged2 = new Vector2();

		simulatorTextures = textures;
		this.bgTexture = bgTexture;

		// main is assigned only after this listener is built. getMain reads the field when it is
		// called, so calls made after construction return it.
		deviceListener = new SimulatorDeviceListener()
		{
			@Override
			public SimulatorDevicesArray getDevices()
			{
				return actualWorkspace.devices;
			}

			@Override
			public Main getMain()
			{
				return SimulatorStage.this.main;
			}

			@Override
			public void resetSelection()
			{
				resetSelectingMode(SimulatorTool.MOUSE);
			}

			@Override
			public SimulatorConnectionAssets getConnectionAssets()
			{
				return simulatorTextures.SIMULATOR_CONNECTION_ASSETS;
			}

			@Override
			public SimulatorEffectsHandler getEffectsHandler()
			{
				return effectsHandler;
			}

			// Saves the current camera into the workspace being left and pushes the new one. It
			// then restores the camera values stored in the new workspace. resetSelectingMode runs
			// before the switch, so it clears the selection of the outgoing workspace's devices.
			@Override
			public void addWorkspaceLayer(SimulatorWorkspace workspace)
			{
				actualWorkspace.cameraX = cam.position.x;
				actualWorkspace.cameraY = cam.position.y;
				actualWorkspace.cameraZoom = cam.zoom;
				SimulatorStage.this.simulatorFrontend.showBackWorkspaceButton();
				resetSelectingMode(selectingMode);
				workspaces.add(workspace);
				actualWorkspace = workspace;
				cam.position.x = actualWorkspace.cameraX;
				cam.position.y = actualWorkspace.cameraY;
				cam.zoom = actualWorkspace.cameraZoom;
			}

			@Override
			public SimulatorTextures getTextures()
			{
				return textures;
			}
		};

		this.main = main;
		bgTex = bgTexture;
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();

		// The viewport height is scaled by h/w so world units stay square on any screen shape.
		cam = new OrthographicCamera(30F, 30F * (h / w));
		cam.position.set(cam.viewportWidth / 2F, cam.viewportHeight / 2F, 0);
		cam.update();

	}

	/** Adds another device at center screen */
	public void addDeviceInCenter(final SimulatorDevice device)
	{
		// A wire that is still waiting for its second end is dropped by going back to MOUSE; any
		// other tool is kept, with its selection cleared.
		if (selectingMode == SimulatorTool.SET_ANOTHER_CONNECTION)
		{
			selectingMode = SimulatorTool.MOUSE;
		}
		resetSelectingMode(selectingMode);
		device.setSelected(true);
		// The screen centre is unprojected to world space. The device is placed there and then
		// shifted by half its size, so its centre lands on the centre of the screen. For a 4x2
		// device at centre (10,5), setPosition gives (10,5) and move(-2,-1) leaves it at (8,4).
		Vector3 centerScreenVector = cam.unproject(new Vector3(Gdx.graphics.getWidth() * 0.5f, Gdx.graphics.getHeight() * 0.5f, 0L));
		device.setPosition(centerScreenVector.x, centerScreenVector.y);
		float moveByOriginX = -device.getWidth() * 0.5F;
		float moveByOriginY = -device.getHeight() * 0.5F;
		device.move(moveByOriginX, moveByOriginY);
		actualWorkspace.devices.add(device);

		// Seconds since timeStarted. The long division truncates before the conversion to float,
		// so 89.9 s becomes 89.
		float sessionTime = ((System.currentTimeMillis() - timeStarted) / 1000L);

		System.out.println("CZAS GRY: " + sessionTime);

		// Only the first threshold that matches is used: above 180 s the chance is 0.6, above 120
		// s 0.5, above 90 s 0.4, above 60 s 0.3 and above 30 s 0.2, and at 30 s or less nothing is
		// shown. For example, 100 s falls in the 0.4 branch. Because the timer resets only when an
		// ad is shown, the chance grows with each device added after that.
		if (sessionTime > 3 * 60f)
		{
			// reklama po 3 minutach i pozniej
			if (Math.random() < 0.6)
			{
				main.ads.showInterstitalAd();
				timeStarted = System.currentTimeMillis();
			}
		}
		else if (sessionTime > 2 * 60f)
		{
			// reklama po 2 minutach i pozniej
			if (Math.random() < 0.5)
			{
				main.ads.showInterstitalAd();
				timeStarted = System.currentTimeMillis();
			}
		}
		else if (sessionTime > 90f)
		{
			// reklama po 1 minucie 30 sekundach i pozniej
			if (Math.random() < 0.4)
			{
				main.ads.showInterstitalAd();
				timeStarted = System.currentTimeMillis();
			}
		}
		else if (sessionTime > 60f)
		{
			// reklama po 1 minucie i pozniej
			if (Math.random() < 0.3)
			{
				main.ads.showInterstitalAd();
				timeStarted = System.currentTimeMillis();
			}
		}
		else if (sessionTime > 30f)
		{
			// reklama po 30 sekundach i pozniej
			if (Math.random() < 0.2)
			{
				main.ads.showInterstitalAd();
				timeStarted = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Pops the top workspace, never the root. The camera is stored into the workspace being
	 * removed first, so if that same object is pushed again through addWorkspaceLayer its view
	 * comes back.
	 */
	public void prevWorkspace()
	{
		if (workspaces.size() > 1)
		{
			actualWorkspace.cameraX = cam.position.x;
			actualWorkspace.cameraY = cam.position.y;
			actualWorkspace.cameraZoom = cam.zoom;
			workspaces.remove(workspaces.size() - 1);
			actualWorkspace = workspaces.get(workspaces.size() - 1);
			// Runs after the switch, so it clears the selection and highlights of the workspace
			// now shown.
			resetSelectingMode(selectingMode);
			cam.position.x = actualWorkspace.cameraX;
			cam.position.y = actualWorkspace.cameraY;
			cam.zoom = actualWorkspace.cameraZoom;
		}
	}

	public void draw(final Renderer renderer)
	{
		// Builds the list of distinct connections across all devices; the contains check keeps a
		// node shared by several devices from being drawn twice.
		ArrayList<SimulatorConnection> connections = new ArrayList<SimulatorConnection>();

		for (int i = 0; i < actualWorkspace.devices.size(); i++)
		{
			for (int j = 0; j < actualWorkspace.devices.get(i).getConnections().length; j++)
			{
				if (!connections.contains(actualWorkspace.devices.get(i).getConnections()[j]))
				{
					connections.add(actualWorkspace.devices.get(i).getConnections()[j]);
				}
			}
		}

		// Keyboard shortcuts: P goes back one workspace, 3 toggles automatic stepping, and 1
		// forces one extra step, which is a second step in the same frame when automatic stepping
		// is on.
		if (Gdx.input.isKeyJustPressed(Keys.P))
		{
			prevWorkspace();
		}

		if (Gdx.input.isKeyJustPressed(Keys.NUM_3))
		{
			autoUpdate = !autoUpdate;
			System.out.println("AUTO UPDATE STATUS: " + autoUpdate);
		}

		effectsHandler.preUpdates();

		// The flag is reset every frame. With automatic stepping off, the alert therefore shows
		// only on the frame in which a manual step fails.
		lastUpdatePassed = true;
		if (autoUpdate)
		{
			lastUpdatePassed = update();
		}

		if (Gdx.input.isKeyJustPressed(Keys.NUM_1))
		{
			lastUpdatePassed = update();
		}

		effectsHandler.postUpdate();

		// LONG CLICK
		if (longClickTime > 0)
		{
			longClickTime -= Gdx.graphics.getDeltaTime();

			if (longClickTime <= 0)
			{
				longClick();
			}
		}

		if (shortClickTime > 0)
		{
			shortClickTime -= Gdx.graphics.getDeltaTime();
		}

		cam.update();

		// Background tiles are drawn only while the zoom is below 2.5; at wider zoom the
		// background is left empty.
		if (cam.zoom < 2.5)
		{
			renderer.beginSpriteBatch();
			renderer.batch.setProjectionMatrix(cam.combined);

			// TLO SYMULATORA: oblicz lewy-dolny punkt ekranu, potem prawy-gorny punkt ekranu
			// i dla takich pozycji wyswietl kafelki
			Vector3 leftDown = cam.unproject(new Vector3(0, Gdx.graphics.getHeight(), 0));
			Vector3 rightUp = cam.unproject(new Vector3(Gdx.graphics.getWidth(), 0, 0));

			// Snaps the start to the tile grid. The int cast truncates toward zero, so negative
			// coordinates step back one more tile. For leftDown.x = -50, the cast gives -1, which
			// becomes -48 and then -96, so the first column still covers -50. For 100, the cast
			// gives 2, which becomes 96.
			float vX = (int) (leftDown.x / TILE_WIDTH);
			vX *= TILE_WIDTH;
			if (leftDown.x < 0.0f)
			{
				vX -= TILE_WIDTH;
			}

			float vY = (int) (leftDown.y / TILE_HEIGHT);
			vY *= TILE_HEIGHT;
			if (leftDown.y < 0.0f)
			{
				vY -= TILE_HEIGHT;
			}

			for (; vX < rightUp.x; vX += TILE_WIDTH)
			{
				for (float y = vY; y < rightUp.y; y += TILE_HEIGHT)
				{
					renderer.batch.draw(bgTexture, vX, y, TILE_WIDTH, TILE_HEIGHT);
				}
			}
			renderer.endSpriteBatch();
		}


		renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
		renderer.renderer.setProjectionMatrix(cam.combined);
		renderer.getRenderer(Color.RED);

		// Devices are drawn from the end of the list to the start. The device at index 0, where
		// touchDown swaps the one just hit, is painted last and so appears on top.
		for (int i = 0; i < actualWorkspace.devices.size(); i++)
		{
			actualWorkspace.devices.get(actualWorkspace.devices.size() - 1 - i).drawBeforeBatch(renderer.renderer);
		}

		renderer.endShapeRenderer();
		renderer.beginSpriteBatch();
		renderer.batch.setProjectionMatrix(cam.combined);

		for (int i = 0; i < actualWorkspace.devices.size(); i++)
		{
			actualWorkspace.devices.get(actualWorkspace.devices.size() - 1 - i).draw(renderer.batch);
		}

		// Connections are painted after every device sprite, so node markers sit above the
		// devices.
		for (int i = 0; i < connections.size(); i++)
		{
			connections.get(connections.size() - 1 - i).draw(renderer.batch);
		}

		renderer.endSpriteBatch();
		// This batch holds overlay items whose positions are given in screen pixels, not world
		// units.
		renderer.beginSpriteBatch();

		// The bin appears only while a device or group is being dragged in a tool that can delete.
		if (dragType == 2 && ((selectingMode == SimulatorTool.MOUSE) || (selectingMode == SimulatorTool.SELECT_MORE)
								|| (selectingMode == SimulatorTool.SELECT_MORE_CLICK)))
		{
			if ((touchDragged.x < BIN_WIDTH) && (touchDragged.y > (Gdx.graphics.getHeight() - BIN_WIDTH)))
			{
				// When hovered, the bin is enlarged 1.3 times around the centre of the normal bin.
				// With BIN_WIDTH 100, it is 130 px wide and drawn at (-15, -15).
				float bigBinSize = BIN_WIDTH * 1.3F;
				renderer.batch.draw(simulatorTextures.SIMULATOR_ASSETS.SIMULATOR_BIN_DELETING,
									(BIN_WIDTH * 0.5F) - (bigBinSize * 0.5F), (BIN_WIDTH * 0.5F) - (bigBinSize * 0.5F),
									bigBinSize, bigBinSize);
			}
			else
			{

				renderer.batch.draw(simulatorTextures.SIMULATOR_ASSETS.SIMULATOR_BIN, 0, 0, BIN_WIDTH, BIN_WIDTH);
			}
		}

		// alert updateu
		if (!lastUpdatePassed)
		{
			// The icon is 10% of the screen width wide, its height keeps the texture's aspect
			// ratio, and it sits 1% of the width in from the right and bottom. On a 1000 px wide
			// screen with a 200x100 texture, the icon is 100x50, drawn at (890, 10).
			float alertSize = Gdx.graphics.getWidth() * 0.1f;
			float alertY = (((float) simulatorTextures.SIMULATOR_ASSETS.SIMULATOR_ALERT_ICON.getHeight()
									/ (float) simulatorTextures.SIMULATOR_ASSETS.SIMULATOR_ALERT_ICON.getWidth())) * alertSize;
			float padding = Gdx.graphics.getWidth() * 0.01f;
			renderer.batch.draw(simulatorTextures.SIMULATOR_ASSETS.SIMULATOR_ALERT_ICON,
								(Gdx.graphics.getWidth() - alertSize) - padding,
								padding,
								alertSize, alertY);
		}

		renderer.endSpriteBatch();

		renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
		renderer.renderer.setProjectionMatrix(cam.combined);
		renderer.getRenderer(Color.RED);

		// Runs the shape pass after the sprites, so whatever devices and connections draw here
		// lies over their textures.
		for (int i = 0; i < actualWorkspace.devices.size(); i++)
		{
			actualWorkspace.devices.get(actualWorkspace.devices.size() - 1 - i).drawAfterBatch(renderer.renderer);
		}

		for (int i = 0; i < connections.size(); i++)
		{
			connections.get(connections.size() - 1 - i).drawAfterBatch(renderer.renderer);
		}

		renderer.endShapeRenderer();

		renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
		renderer.getRenderer(Color.RED);

		// Draws the rubber-band outline from the press point to the current drag point while a
		// rectangle selection is in progress.
		if (dragType == 1)
		{
			if (selectingMode == SimulatorTool.SELECT_MORE)
			{
				float width = (touchDragged.x - touchDown.x);
				float height = (touchDragged.y - touchDown.y);

				renderer.renderer.rect(touchDown.x, Gdx.graphics.getHeight() - touchDown.y, width, -height);
			}
		}
	}

	/** Aktualizuje wszystkie dostępne połączenia <br>
	 * zwraca false jeżeli podczas aktualizacji wystąpił wyjątek. */
	private boolean update()
	{
		// Collects the distinct logic-level connections of every device in the shown workspace.
		ArrayList<LogicConnection> connections = new ArrayList<LogicConnection>();

		for (int i = 0; i < actualWorkspace.devices.size(); i++)
		{
			for (int j = 0; j < actualWorkspace.devices.get(i).getLogicDevice().getConnections().length; j++)
			{
				if (!connections.contains(actualWorkspace.devices.get(i).getLogicDevice().getConnections()[j]))
				{
					connections.add(actualWorkspace.devices.get(i).getLogicDevice().getConnections()[j]);
				}
			}
		}

		// Clears each connection's change flag before stepping, so the check afterwards sees only
		// what changed during this step.
		for (int j = 0; j < connections.size(); j++)
		{
			connections.get(j).signalChanged = false;
		}

		boolean last = true;

		// Devices are updated in list order. An exception stops the loop, so devices after the
		// failing one are not updated this step, and the step reports false.
		try
		{
			for (int i = 0; i < actualWorkspace.devices.size(); i++)
			{
				actualWorkspace.devices.get(i).getLogicDevice().update();
			}
		}
		catch (LogicDifferentSignalsException e)
		{
			e.printStackTrace();
			last = false;
		}

		// połączenia, których sygnał się nie zmienił, stają się nieokreślone
		for (int i = 0; i < connections.size(); i++)
		{
			if (!connections.get(i).signalChanged)
			{
				connections.get(i).forceSignal(LogicSignal.SIGNAL_UNDEFINED);
			}
		}

		return last;
	}

	public void touchDown(int x, int y, int button, int pointer)
	{
		// Both timers are armed on every pointer down, including the second finger of a pinch.
		longClickPossible = true;
		longClickTime = 0.6f;
		shortClickTime = 0.3f;
		// Flips y so it grows upward; every stored touch vector and unproject call in this class
		// uses the flipped value.
		y = Gdx.graphics.getHeight() - y;

		// The connection list is needed only to clear highlights when the MOUSE tool starts a new
		// press.
		ArrayList<SimulatorConnection> connections = new ArrayList<SimulatorConnection>();
		for (int i = 0; i < actualWorkspace.devices.size(); i++)
		{
			for (int j = 0; j < actualWorkspace.devices.get(i).getConnections().length; j++)
			{
				if (!connections.contains(actualWorkspace.devices.get(i).getConnections()[j]))
				{
					connections.add(actualWorkspace.devices.get(i).getConnections()[j]);
				}
			}
		}

		// A second finger starts a pinch; firstPinch makes the first move only record the
		// distance.
		if (pointer == 1)
		{
			touchDown2.set(x, y);
			touchDragged2.set(x, y);
			multiTouch = true;
			firstPinch = true;
		}

		// Only pointer 0 selects or hits devices; pointer 1 just starts the pinch above.
		if (pointer == 0)
		{

			selectedDeviceTouchType2 = null;

			if (selectingMode == SimulatorTool.MOUSE)
			{
				// Clears highlights left over from an earlier connection pick.
				for (int i = 0; i < connections.size(); i++)
				{
					connections.get(i).setDrawType(0);
				}

				int deviceID = -1;
				selectedDevice = null;
				selectedDeviceTouchType = null;

				Vector3 worldXY = cam.unproject(new Vector3(x, y, 0));

				// Najpierw szukaj wśród przewodów i zaznaczonych urządzeń
				for (int i = 0; i < actualWorkspace.devices.size(); i++)
				{
					if ((actualWorkspace.devices.get(i) instanceof SimulatorWireI) || actualWorkspace.devices.get(i).isSelected(0))
					{
						TouchDownEvent event = actualWorkspace.devices.get(i).touchDown(worldXY.x, worldXY.y, touchType);

						if (event.type > 0)
						{
							selectedDevice = actualWorkspace.devices.get(i);
							selectedDeviceTouchType = event;
							// After the swap the hit device is at index 0, and deviceID is set to
							// match, so the deselect loop below skips it.
							actualWorkspace.devices.swap(i, 0); // swap device with first item
							selectedDevice.setSelected(true);
							deviceID = 0;
							i = actualWorkspace.devices.size() + 30000;
						}
					}
				}

				// Próbuj ponownie wśród pozostałych urządzeń
				if (selectedDevice == null)
				{
					for (int i = 0; i < actualWorkspace.devices.size(); i++)
					{
						if (!(actualWorkspace.devices.get(i) instanceof SimulatorWireI))
						{
							TouchDownEvent event = actualWorkspace.devices.get(i).touchDown(worldXY.x, worldXY.y, touchType);

							if (event.type > 0)
							{
								selectedDevice = actualWorkspace.devices.get(i);
								selectedDeviceTouchType = event;
								actualWorkspace.devices.swap(i, 0); // swap device with first item
								deviceID = 0;
								i = actualWorkspace.devices.size() + 30000;
							}
						}
					}
				}

				// Deselects every device except index 0 when something was hit. With no hit,
				// deviceID stays -1, so all devices are deselected.
				for (int i = 0; i < actualWorkspace.devices.size(); i++)
				{
					if (i != deviceID)
					{
						actualWorkspace.devices.get(i).setSelected(false);
					}
				}

				if (selectedDevice != null)
				{
					selectedDevice.setSelected(true);
				}

			}

			// Looks for the second end of a wire. The result goes into selectedDeviceTouchType2,
			// so the first pick stays in selectedDeviceTouchType for touchUp to compare, and no
			// selection flags change.
			if (selectingMode == SimulatorTool.SET_ANOTHER_CONNECTION)
			{
				selectedDevice = null;
				selectedDeviceTouchType2 = null;

				Vector3 worldXY = cam.unproject(new Vector3(x, y, 0));

				// Najpierw szukaj wśród przewodów
				for (int i = 0; i < actualWorkspace.devices.size(); i++)
				{
					if (actualWorkspace.devices.get(i) instanceof SimulatorWireI)
					{
						TouchDownEvent event = actualWorkspace.devices.get(i).touchDown(worldXY.x, worldXY.y, touchType);

						if (event.type > 0)
						{
							selectedDevice = actualWorkspace.devices.get(i);
							selectedDeviceTouchType2 = event;
							actualWorkspace.devices.swap(i, 0); // swap device with first item
							i = actualWorkspace.devices.size() + 30000;
						}
					}
				}

				// Próbuj ponownie wśród pozostałych urządzeń
				if (selectedDevice == null)
				{
					for (int i = 0; i < actualWorkspace.devices.size(); i++)
					{
						if (!(actualWorkspace.devices.get(i) instanceof SimulatorWireI))
						{
							TouchDownEvent event = actualWorkspace.devices.get(i).touchDown(worldXY.x, worldXY.y, touchType);

							if (event.type > 0)
							{
								selectedDevice = actualWorkspace.devices.get(i);
								selectedDeviceTouchType2 = event;
								actualWorkspace.devices.swap(i, 0); // swap device with first item
								i = actualWorkspace.devices.size() + 30000;
							}
						}
					}
				}
			}

			// SELECT MORE DOWN
			if (selectingMode == SimulatorTool.SELECT_MORE)
			{
				selectedDevice = null;
				selectedDeviceTouchType2 = null;

				Vector3 worldXY = cam.unproject(new Vector3(x, y, 0));

				for (int i = 0; i < selectedDevices.size(); i++)
				{
					TouchDownEvent event = selectedDevices.get(i).touchDown(worldXY.x, worldXY.y, touchType);

					if (event.type > 0)
					{
						selectedDevice = selectedDevices.get(i);
						selectedDeviceTouchType2 = event;
						Collections.swap(selectedDevices, i, 0); // swap device with first item
						i = selectedDevices.size() + 30000;
					}
				}
			}

			// Uses the same two-pass search as MOUSE but changes no selection flags; touchUp
			// toggles group membership for the device found.
			if (selectingMode == SimulatorTool.SELECT_MORE_CLICK)
			{

				selectedDevice = null;
				selectedDeviceTouchType = null;

				Vector3 worldXY = cam.unproject(new Vector3(x, y, 0));

				// Najpierw szukaj wśród przewodów i zaznaczonych urządzeń
				for (int i = 0; i < actualWorkspace.devices.size(); i++)
				{
					if ((actualWorkspace.devices.get(i) instanceof SimulatorWireI) || actualWorkspace.devices.get(i).isSelected(0))
					{
						TouchDownEvent event = actualWorkspace.devices.get(i).touchDown(worldXY.x, worldXY.y, touchType);

						if (event.type > 0)
						{
							selectedDevice = actualWorkspace.devices.get(i);
							selectedDeviceTouchType = event;
							actualWorkspace.devices.swap(i, 0); // swap device with first item
							i = actualWorkspace.devices.size() + 30000;
						}
					}
				}

				// Próbuj ponownie wśród pozostałych urządzeń
				if (selectedDevice == null)
				{
					for (int i = 0; i < actualWorkspace.devices.size(); i++)
					{
						if (!(actualWorkspace.devices.get(i) instanceof SimulatorWireI))
						{
							TouchDownEvent event = actualWorkspace.devices.get(i).touchDown(worldXY.x, worldXY.y, touchType);

							if (event.type > 0)
							{
								selectedDevice = actualWorkspace.devices.get(i);
								selectedDeviceTouchType = event;
								actualWorkspace.devices.swap(i, 0); // swap device with first item
								i = actualWorkspace.devices.size() + 30000;
							}
						}
					}
				}
			}

			// Stores the press point and resets the last-drag point, so the first drag delta is
			// measured from the press.
			touchDown.set(x, y);
			touchDragged.set(x, y);
		}
	}

	/**
	 * Sends a long press at the original press point to every device in the shown workspace, and
	 * does so only in the MOUSE tool.
	 */
	public void longClick()
	{
		if (selectingMode == SimulatorTool.MOUSE)
		{
			Vector3 worldXY = cam.unproject(new Vector3(touchDown.x, touchDown.y, 0));

			for (int i = 0; i < actualWorkspace.devices.size(); i++)
			{
				actualWorkspace.devices.get(i).longTouchDown(worldXY.x, worldXY.y, touchType);
			}
		}
	}

	/**
	 * Zooms around the mouse pointer. It unprojects the last known mouse position before and after
	 * changing the zoom and moves the camera by the difference. Each wheel step changes the zoom
	 * by 0.1, and unlike the pinch path there is no clamp here.
	 */
	public void rolled(int amount)
	{
		Vector3 zeroPos1 = cam.unproject(new Vector3(lastMouseX, lastMouseY, 0));
		cam.zoom += amount / 10f;
		cam.update();
		Vector3 zeroPos2 = cam.unproject(new Vector3(lastMouseX, lastMouseY, 0));

		Vector2 deltaSpaceM = new Vector2((zeroPos2.x - zeroPos1.x), (zeroPos2.y - zeroPos1.y));

		System.out.println("DELTA " + (-deltaSpaceM.x) + " " + (deltaSpaceM.y));

		cam.position.x += (-deltaSpaceM.x);
		cam.position.y += (deltaSpaceM.y);
	}

	public void touchUp(int x, int y, int button, int pointer, boolean button2)
	{
		// Lifting either finger ends the pinch. The other finger's next drag is then handled by
		// the normal single-pointer logic.
		if (pointer == 0 || pointer == 1)
		{
			multiTouch = false;
		}

		// alert updateu
		if (!lastUpdatePassed)
		{
			float alertSize = Gdx.graphics.getWidth() * 0.1f;
			float alertY = (((float) simulatorTextures.SIMULATOR_ASSETS.SIMULATOR_ALERT_ICON.getHeight()
									/ (float) simulatorTextures.SIMULATOR_ASSETS.SIMULATOR_ALERT_ICON.getWidth())) * alertSize;
			float padding = Gdx.graphics.getWidth() * 0.01f;

			if (x > ((Gdx.graphics.getWidth() - alertSize) - padding) && x < (Gdx.graphics.getWidth() - padding))
			{
				if (y < (alertY + padding) && y > padding)
				{
					main.showInfoLayer(Main.getLanguage().getString("simulator_update_alert_text"));
				}
			}
		}


		// Collected for highlighting when a tap enters connection mode further down.
		ArrayList<SimulatorConnection> connections = new ArrayList<SimulatorConnection>();
		for (int i = 0; i < actualWorkspace.devices.size(); i++)
		{
			for (int j = 0; j < actualWorkspace.devices.get(i).getConnections().length; j++)
			{
				if (!connections.contains(actualWorkspace.devices.get(i).getConnections()[j]))
				{
					connections.add(actualWorkspace.devices.get(i).getConnections()[j]);
				}
			}
		}

		if (pointer == 0)
		{
			// A short tap in SELECT_MORE_CLICK toggles the device found by touchDown: it is
			// removed and deselected if already in the group, otherwise it is added and selected.
			if (shortClickTime > 0)
			{
				if (selectingMode == SimulatorTool.SELECT_MORE_CLICK)
				{
					if (selectedDevice != null)
					{
						if (selectedDevice != null)
						{
							if (selectedDevices.contains(selectedDevice)) // contains
							{
								selectedDevices.remove(selectedDevice);
								selectedDevice.setSelected(false);
							}
							else
							// add
							{
								selectedDevices.add(selectedDevice);
								selectedDevice.setSelected(true);
							}

						}
					}
				}
			}

			// Releasing a dragged device over the bin area removes it from the workspace and
			// detaches it from each of its connections, so no node keeps a reference to it. It
			// then returns to the MOUSE tool.
			if (selectingMode == SimulatorTool.MOUSE)
			{
				// DELETE SELECTED DEVICE
				if (selectedDevice != null)
				{
					if (dragType == 2)
					{
						// click after dragging
						if (x > 0 && y > 0)
						{
							if ((x < BIN_WIDTH) && (y < BIN_WIDTH))
							{
								actualWorkspace.devices.remove(selectedDevice);

								SimulatorConnection[] connectionsClear = selectedDevice.getConnections();

								for (SimulatorConnection connection : connectionsClear)
								{
									connection.removeSimulatorDevice(selectedDevice);
								}

								resetSelectingMode(SimulatorTool.MOUSE);
							}
						}
					}
				}
			}

			// Group delete: each member is detached from its connections and then removed from the
			// workspace, and afterwards the group list is emptied. The tool stays the same but its
			// state is reset.
			if (selectingMode == SimulatorTool.SELECT_MORE || selectingMode == SimulatorTool.SELECT_MORE_CLICK)
			{
				// DELETE SELECTED DEVICES
				if (selectedDevice != null)
				{
					if (dragType == 2)
					{
						// click after dragging
						if (x > 0 && y > 0)
						{
							if ((x < BIN_WIDTH) && (y < BIN_WIDTH))
							{
								for (int i = 0; i < selectedDevices.size(); i++)
								{
									SimulatorConnection[] connectionsClear = selectedDevices.get(i).getConnections();

									for (SimulatorConnection connection : connectionsClear)
									{
										connection.removeSimulatorDevice(selectedDevices.get(i));
									}

									actualWorkspace.devices.remove(selectedDevices.get(i));
								}

								selectedDevices.clear();

								resetSelectingMode(selectingMode);
							}
						}
					}
				}
			}

			// Short-tap resolution. A tap of type 1 on a connection of a device that reports
			// isSelected(1) switches to SET_ANOTHER_CONNECTION. The tapped connection gets draw
			// type 3 and every other connection draw type 2.
			if (shortClickTime > 0)
			{
				if (selectingMode == SimulatorTool.MOUSE)
				{
					if (selectedDevice != null)
					{
						if (selectedDevice.isSelected(1))
						{
							if (selectedDeviceTouchType != null)
							{
								if (selectedDeviceTouchType.connection != null)
								{
									if (selectedDeviceTouchType.type == 1)
									{
										// JESELI NACISNIETO NA POLACZENIE
										selectingMode = SimulatorTool.SET_ANOTHER_CONNECTION;

										for (int i = 0; i < connections.size(); i++)
										{
											if ((connections.get(i) != selectedDeviceTouchType.connection))
											{
												connections.get(i).setDrawType(2);
											}
											else
											{
												connections.get(i).setDrawType(3);
											}
										}
									}
								}
							}
						}
					}
				}

				// In connection mode, a tap that hit nothing cancels: the tool returns to MOUSE
				// and all selection flags and highlights are cleared.
				if (selectingMode == SimulatorTool.SET_ANOTHER_CONNECTION)
				{
					if (selectedDevice == null)
					{
						selectingMode = SimulatorTool.MOUSE;
						for (int i = 0; i < actualWorkspace.devices.size(); i++)
						{
							actualWorkspace.devices.get(i).setSelected(false);
						}
						for (int i = 0; i < connections.size(); i++)
						{
							connections.get(i).setDrawType(0);
						}
					}
				}

				// Adds a wire only after a second tap on a different connection. On the tap that
				// entered this mode, the second result is still null, because touchDown cleared
				// it. Tapping the same connection again leaves the mode waiting.
				if (selectingMode == SimulatorTool.SET_ANOTHER_CONNECTION)
				{
					if (selectedDevice != null)
					{
						if ((selectedDeviceTouchType2 != null) && (selectedDeviceTouchType2.connection != null))
						{
							if ((selectedDeviceTouchType != null)
									&& (selectedDeviceTouchType.connection != selectedDeviceTouchType2.connection))
							{
								addWireBettwen(selectedDeviceTouchType.connection, selectedDeviceTouchType2.connection);
								resetSelectingMode(SimulatorTool.MOUSE);
							}
						}
					}
				}
			}

			// Zeroing both timers here means a long press can no longer fire after the finger is
			// lifted.
			shortClickTime = 0.0f;
			longClickTime = 0.0f;

			// Flips y back before unprojecting, so the release is sent to devices through the same
			// conversion used elsewhere.
			Vector3 worldXY = cam.unproject(new Vector3(x, (Gdx.graphics.getHeight() - y), 0));
			for (int i = 0; i < actualWorkspace.devices.size(); i++)
			{
				actualWorkspace.devices.get(i).touchUp(worldXY.x, worldXY.y, touchType);
			}

			dragType = 0;
		}
	}

	/**
	 * Joins two connections with a new wire unless one already exists between them.
	 */
	private void addWireBettwen(SimulatorConnection connection, SimulatorConnection connection2)
	{
		boolean addWire = true;

		// Any wire whose two ends are these two connections, in either order, stops a duplicate
		// from being created.
		for (int j = 0; j < actualWorkspace.devices.size(); j++)
		{
			if (actualWorkspace.devices.get(j) instanceof SimulatorWireI)
			{
				if ((actualWorkspace.devices.get(j).getConnections()[0] == connection
									&& actualWorkspace.devices.get(j).getConnections()[1] == connection2)
									|| (actualWorkspace.devices.get(j).getConnections()[0] == connection2
												&& actualWorkspace.devices.get(j).getConnections()[1] == connection))
				{
					addWire = false;
				}
			}
		}

		// A linear wire is chosen only when the ends differ by at least 1 unit on both axes,
		// meaning a diagonal. For example, (0,0) to (5,0.5) gives a simple wire because dy is
		// below 1, while (0,0) to (5,3) gives a linear wire.
		boolean linear = (Math.abs(connection2.getPosition().x - connection.getPosition().x) < 1f
							|| Math
										.abs(connection2.getPosition().y - connection.getPosition().y) < 1f) ? false : true;

		if (addWire)
		{
			if (linear)
			{
				float dx = connection2.getPosition().x - connection.getPosition().x;
				float dy = connection2.getPosition().y - connection.getPosition().y;

				SimulatorLinearWire simulatorLinearWire = new SimulatorLinearWire(deviceListener,
									simulatorTextures.SIMULATOR_SIMPLE_WIRE_ASSETS);

				// Both ends are set before setSprites, and each connection registers the wire, so
				// later deletion through removeSimulatorDevice can find it.
				simulatorLinearWire.setConnection(0, connection);
				simulatorLinearWire.setConnection(1, connection2);
				simulatorLinearWire.setSprites();

				connection.addSimulatorDevice(simulatorLinearWire);
				connection2.addSimulatorDevice(simulatorLinearWire);
				actualWorkspace.devices.add(simulatorLinearWire);

			}
			else
			{
				SimulatorSimpleWire newDeviceWire = new SimulatorSimpleWire(deviceListener,
									simulatorTextures.SIMULATOR_SIMPLE_WIRE_ASSETS);
				newDeviceWire.setConnection(0, connection);
				connection.addSimulatorDevice(newDeviceWire);

				newDeviceWire.setConnection(1, connection2);
				connection2.addSimulatorDevice(newDeviceWire);

				newDeviceWire.setSprites();

				// The new wire goes at the end of the list. draw() walks the list backwards, so
				// the wire is painted before the other devices, underneath them.
				actualWorkspace.devices.add(newDeviceWire);
			}
		}
	}

	/** Resetuje wszystkie ustawienia obecnego stanu zanzaczenia. */
	public void resetSelectingMode(SimulatorTool selectMode)
	{
		// Clears the group, both touch results, every device's selected flag and every connection
		// highlight. selectedDevice itself is left unchanged.
		selectingMode = selectMode;

		// clear selection
		selectedDevices.clear();
		selectedDeviceTouchType = null;
		selectedDeviceTouchType2 = null;
		for (int i = 0; i < actualWorkspace.devices.size(); i++)
		{
			actualWorkspace.devices.get(i).setSelected(false);
		}

		ArrayList<SimulatorConnection> connections = new ArrayList<SimulatorConnection>();

		for (int i = 0; i < actualWorkspace.devices.size(); i++)
		{
			for (int j = 0; j < actualWorkspace.devices.get(i).getConnections().length; j++)
			{
				if (!connections.contains(actualWorkspace.devices.get(i).getConnections()[j]))
				{
					connections.add(actualWorkspace.devices.get(i).getConnections()[j]);
				}
			}
		}

		// reset connections
		for (int i = 0; i < connections.size(); i++)
		{
			connections.get(i).setDrawType(0);
		}
	}

	public void touchDragged(int x, int y, int pointer)
	{

		// Flips y upward to match the stored touch vectors.
		y = Gdx.graphics.getHeight() - y;

		// Pinch handling, which first zooms by the change in finger distance while keeping the
		// gesture midpoint still, then pans by half of the moved finger's offset.
		if (multiTouch)
		{
			Vector2 pinchMiddlePoint;
			Vector3 middlePinchUnproject;

			// The midpoint is taken from the stored positions before this move is applied, so it
			// is the anchor the previous frame showed.
			pinchMiddlePoint = new Vector2(((touchDragged.x + touchDragged2.x) / 2f), (touchDragged.y + touchDragged2.y) / 2f);

			cam.update();

			middlePinchUnproject = cam.unproject(new Vector3(pinchMiddlePoint.x, pinchMiddlePoint.y, 0));

			float actualPinchDistance = touchDragged.dst(touchDragged2);
			if (firstPinch)
			{
				pinchDistance = actualPinchDistance;
				firstPinch = false;
			}
			else
			{
				// The zoom is scaled by the old distance over the new one, so spreading the
				// fingers zooms in. For example, a distance going from 200 to 250 gives 0.8, so
				// zoom 1.0 becomes 0.8. The result is clamped to the range 0.02 to 10.
				float perCent = pinchDistance / actualPinchDistance;
				cam.zoom *= perCent;

				pinchDistance = actualPinchDistance;

				if (cam.zoom < 0.02f)
				{
					cam.zoom = 0.02f;
				}

				if (cam.zoom > 10.0f)
				{
					cam.zoom = 10.0f;
				}

				System.out.println("CAMERA ZOOM: " + cam.zoom);

				cam.update();

				// przesuń kamerę tak, aby środek gestu pozostał w tym samym miejscu
				Vector3 middlePinchUnproject2 = cam.unproject(new Vector3(pinchMiddlePoint.x, pinchMiddlePoint.y, 0));
				Vector2 deltaSpaceM = new Vector2((middlePinchUnproject2.x - middlePinchUnproject.x),
									(middlePinchUnproject2.y - middlePinchUnproject.y));

				cam.position.x += (-deltaSpaceM.x);
				cam.position.y += (-deltaSpaceM.y);
			}

			if (pointer == 0)
			{
				float fingerX;
				float fingerY;
				// POZYCJA PALCA
				fingerX = x;
				fingerY = y;

				Vector3 fingerUnproject = cam.unproject(new Vector3(fingerX, fingerY, 0));
				Vector3 zeroPos = cam.unproject(new Vector3(touchDragged.x, touchDragged.y, 0));

				float deltaX = zeroPos.x - fingerUnproject.x;
				float deltaY = zeroPos.y - fingerUnproject.y;

				// Each finger moves the camera by half of its own offset, so two fingers moving
				// together by the same amount pan the view by that full amount.
				cam.translate(deltaX * 0.5f, deltaY * 0.5f);

				touchDragged.set(fingerX, fingerY);
			}

			if (pointer == 1)
			{
				float fingerX;
				float fingerY;
				// POZYCJA PALCA
				fingerX = x;
				fingerY = y;

				Vector3 fingerUnproject = cam.unproject(new Vector3(fingerX, fingerY, 0));
				Vector3 zeroPos = cam.unproject(new Vector3(touchDragged2.x, touchDragged2.y, 0));

				float deltaX = zeroPos.x - fingerUnproject.x;
				float deltaY = zeroPos.y - fingerUnproject.y;

				cam.translate(deltaX * 0.5f, deltaY * 0.5f);

				touchDragged2.set(fingerX, fingerY);
			}

			// Returns early, so neither the tool branches nor the final touchDragged update run
			// during a pinch; the pointer vectors were already updated above.
			return;

		}

		if ((selectingMode == SimulatorTool.MOUSE) || (selectingMode == SimulatorTool.SET_ANOTHER_CONNECTION))
		{
			if (pointer == 0)
			{
				Vector2 zero1 = new Vector2(x, y);
				float deltaTouch = zero1.dst(touchDown);

				// A drag starts once the long-press time has run out or the finger has moved more
				// than DRAG_MINIMUM_DISTANCE from the press. Starting a drag zeroes both timers,
				// so the gesture can no longer count as a tap or a long press.
				if ((longClickTime <= 0) || (deltaTouch > SimulatorConstans.DRAG_MINIMUM_DISTANCE))
				{
					longClickTime = 0.0f;
					shortClickTime = 0.0f;

					// CAMERA TRANSLATION
					Vector3 worldXY = cam.unproject(new Vector3(x, y, 0));
					Vector3 zeroPos = cam.unproject(new Vector3(touchDragged.x, touchDragged.y, 0));
					// The world offset points from the new finger position back to the previous
					// one. Translating the camera by it keeps the content under the finger, and
					// its negation is the finger's own movement for devices.
					float deltaX = zeroPos.x - worldXY.x;
					float deltaY = zeroPos.y - worldXY.y;

					if (selectedDevice == null)
					{
						dragType = 1;
						cam.translate(deltaX, deltaY);
					}
					else
					{
						dragType = 2;
						selectedDevice.touchDragged(worldXY.x, worldXY.y, -deltaX, -deltaY, touchType);
					}
					touchDragged.set(x, y);
				}
			}
		}

		// The overview tool pans on every move without a threshold and never touches devices.
		if (selectingMode == SimulatorTool.OVERVIEW)
		{
			if (pointer == 0)
			{
				// CAMERA TRANSLATION
				Vector3 worldXY = cam.unproject(new Vector3(x, y, 0));
				Vector3 zeroPos = cam.unproject(new Vector3(touchDragged.x, touchDragged.y, 0));
				float deltaX = zeroPos.x - worldXY.x;
				float deltaY = zeroPos.y - worldXY.y;

				dragType = 1;
				cam.translate(deltaX, deltaY);
			}
		}

		// SELECT MORE DRAG
		if (selectingMode == SimulatorTool.SELECT_MORE)
		{
			if (pointer == 0)
			{
				Vector2 zero1 = new Vector2(x, y);
				float deltaTouch = zero1.dst(touchDown);

				if ((longClickTime <= 0) || (deltaTouch > SimulatorConstans.DRAG_MINIMUM_DISTANCE))
				{
					longClickTime = 0.0f;
					shortClickTime = 0.0f;

					// CAMERA TRANSLATION
					Vector3 worldXY = cam.unproject(new Vector3(x, y, 0));
					Vector3 zeroPos = cam.unproject(new Vector3(touchDragged.x, touchDragged.y, 0));
					float deltaX = zeroPos.x - worldXY.x;
					float deltaY = zeroPos.y - worldXY.y;

					// Moving a group: each non-wire member moves by the finger delta. Wire members
					// are not moved directly; their connections are collected instead.
					if (selectedDevice != null)
					{
						dragType = 2;

						// move all devices

						ArrayList<SimulatorConnection> connectionsMove = new ArrayList<SimulatorConnection>();

						for (int i = 0; i < selectedDevices.size(); i++)
						{
							if (!(selectedDevices.get(i) instanceof SimulatorWireI))
							{
								selectedDevices.get(i).move(-deltaX, -deltaY);
							}
							else
							{
								SimulatorConnection[] connections = selectedDevices.get(i).getConnections();

								for (SimulatorConnection connectionT : connections)
								{
									if (!connectionsMove.contains(connectionT))
									{
										connectionsMove.add(connectionT);
									}
								}
							}
						}

						for (SimulatorConnection connectionMove : connectionsMove)
						{
							// A connection is moved only when every device attached to it is a
							// wire, so wire-only junctions follow the group. Connections attached
							// to any other device are left alone here.
							boolean connectionMovable = true;

							for (int i = 0; i < connectionMove.getDevicesConnected().size(); i++)
							{
								if (!(connectionMove.getDevicesConnected().get(i) instanceof SimulatorWireI))
								{
									connectionMovable = false;
								}
							}

							if (connectionMovable)
							{
								// After a junction moves, each wire attached to it rebuilds its
								// sprites so its drawing follows the new end.
								connectionMove.pos.add(-deltaX, -deltaY);

								// SPRITE RESET FOR WIRE is connected
								for (int i = 0; i < connectionMove.getDevicesConnected().size(); i++)
								{
									if (connectionMove.getDevicesConnected().get(i) instanceof SimulatorWireI)
									{
										((SimulatorWireI) (connectionMove.getDevicesConnected().get(i))).setSprites();
									}
								}
							}
						}
					}
					else
					{
						// On a miss, the group is rebuilt from the rectangle. touchDragged is
						// updated first so the rectangle ends at the current finger position.
						selectedDevices.clear();
						touchDragged.set(x, y);

						dragType = 1;

						// get translated touch points of the selection rectangle
						Vector3 touchDownUnproject = cam.unproject(new Vector3(touchDown.x, touchDown.y, 0));

						Vector3 touchRefence = cam.unproject(new Vector3(touchDragged.x, touchDragged.y, 0));

						// Converts both corners to world units and normalizes them to a minimum
						// corner plus a positive size, whichever way the finger dragged.
						Vector2 minPointVector2 = new Vector2(Math.min(touchDownUnproject.x, touchRefence.x), Math
									.min(touchDownUnproject.y, touchRefence.y)); // min X and Y

						Vector2 sizeOfRectVector2 = new Vector2(Math.abs(touchDownUnproject.x - touchRefence.x),
									Math.abs(touchDownUnproject.y - touchRefence.y)); // size of rect

						Rectangle selectionBounds = new Rectangle(minPointVector2.x, minPointVector2.y, sizeOfRectVector2.x,
									sizeOfRectVector2.y); // X Y WIDTH HEIGHT

						// set all not selected
						for (int i = 0; i < actualWorkspace.devices.size(); i++)
						{
							actualWorkspace.devices.get(i).setSelected(false);

							Vector2 devicePosition = new Vector2(actualWorkspace.devices.get(i).getX(), actualWorkspace.devices
										.get(i).getY());

							Vector2 deviceSize = new Vector2(actualWorkspace.devices.get(i).getWidth(), actualWorkspace.devices
										.get(i).getHeight());

							Rectangle deviceBoundsIn = new Rectangle(devicePosition.x, devicePosition.y, deviceSize.x,
										deviceSize.y); // X Y WIDTH HEIGHT

							// check if inside
							if (contains(selectionBounds, deviceBoundsIn))
							{
								selectedDevices.add(actualWorkspace.devices.get(i));
							}
						}

						for (int i = 0; i < selectedDevices.size(); i++)
						{
							selectedDevices.get(i).setSelected(true);
						}
					}
				}
			}
		}


		// SELECT MORE CLICK DRAG
		if (selectingMode == SimulatorTool.SELECT_MORE_CLICK)
		{
			if (pointer == 0)
			{
				Vector2 zero1 = new Vector2(x, y);
				float deltaTouch = zero1.dst(touchDown);

				if ((longClickTime <= 0) || (deltaTouch > SimulatorConstans.DRAG_MINIMUM_DISTANCE))
				{
					longClickTime = 0.0f;
					shortClickTime = 0.0f;

					// CAMERA TRANSLATION
					Vector3 worldXY = cam.unproject(new Vector3(x, y, 0));
					Vector3 zeroPos = cam.unproject(new Vector3(touchDragged.x, touchDragged.y, 0));
					float deltaX = zeroPos.x - worldXY.x;
					float deltaY = zeroPos.y - worldXY.y;

					// The group moves only if the pressed device is itself a member; pressing on a
					// non-member or on empty space pans the camera.
					if (selectedDevice != null && selectedDevices.contains(selectedDevice))
					{
						dragType = 2;

						// move all devices

						ArrayList<SimulatorConnection> connectionsMove = new ArrayList<SimulatorConnection>();

						for (int i = 0; i < selectedDevices.size(); i++)
						{
							if (!(selectedDevices.get(i) instanceof SimulatorWireI))
							{
								selectedDevices.get(i).move(-deltaX, -deltaY);
							}
							else
							{
								SimulatorConnection[] connections = selectedDevices.get(i).getConnections();

								for (SimulatorConnection connectionT : connections)
								{
									if (!connectionsMove.contains(connectionT))
									{
										connectionsMove.add(connectionT);
									}
								}
							}
						}

						for (SimulatorConnection connectionMove : connectionsMove)
						{
							boolean connectionMovable = true;

							for (int i = 0; i < connectionMove.getDevicesConnected().size(); i++)
							{
								if (!(connectionMove.getDevicesConnected().get(i) instanceof SimulatorWireI))
								{
									connectionMovable = false;
								}
							}

							if (connectionMovable)
							{
								connectionMove.pos.add(-deltaX, -deltaY);

								// SPRITE RESET FOR WIRE is connected
								for (int i = 0; i < connectionMove.getDevicesConnected().size(); i++)
								{
									if (connectionMove.getDevicesConnected().get(i) instanceof SimulatorWireI)
									{
										((SimulatorWireI) (connectionMove.getDevicesConnected().get(i))).setSprites();
									}
								}
							}
						}
					}
					else
					{
						dragType = 1;
						cam.translate(deltaX, deltaY);
					}
				}
			}
		}

		// Runs after every tool branch. Small moves below the drag threshold also update the last
		// position, so they are not added to the first real drag delta.
		if (pointer == 0)
		{
			touchDragged.set(x, y);
		}
	}

	@Override
	public void save(ProfileContent profileContent)
	{
		// Always writes the root workspace, whatever layer is shown; the camera values come from
		// the live camera, though.
		SimulatorWorkspace workspace = workspaces.get(0);

		// Output layout: projectInfo, cameraInfo, a nodes array and a devices array. The empty
		// devices object is replaced by the real array further down.
		JDJSONObject jsonObject = new JDJSONObject("{}");

		JDJSONObject projectInfo = new JDJSONObject("{}");

		projectInfo.put("appVersionName", "1.38");
		projectInfo.put("appVersionNumber", 138);
		projectInfo.put("projectSavingVersion", projectSavingVersion);

		jsonObject.put("projectInfo", projectInfo);

		JDJSONObject cameraInfo = new JDJSONObject("{}");

		cameraInfo.put("cameraX", cam.position.x);
		cameraInfo.put("cameraY", cam.position.y);
		cameraInfo.put("cameraZoom", cam.zoom);

		jsonObject.put("cameraInfo", cameraInfo);

		jsonObject.put("devices", new JDJSONObject("{}"));

		JSONArray connectionsArray = new JSONArray();

		// Node ids are positions in this list, in order of first appearance while walking the
		// devices; devices refer to nodes by these ids.
		ArrayList<SimulatorConnection> connections = new ArrayList<SimulatorConnection>();

		for (int i = 0; i < workspace.devices.size(); i++)
		{
			for (int j = 0; j < workspace.devices.get(i).getConnections().length; j++)
			{
				if (!connections.contains(workspace.devices.get(i).getConnections()[j]))
				{
					connections.add(workspace.devices.get(i).getConnections()[j]);
				}
			}
		}

		SimulatorSaveListener saveListener = new SimulatorSaveListener()
		{
			// Finds a node id by reference comparison and returns 0 when the connection is not in
			// the list.
			@Override
			public int getIDOfConnection(LogicConnection connection)
			{
				for (int index = 0; index < connections.size(); index++)
				{
					if (connections.get(index) == connection) return index;
				}
				return 0;
			}

			@Override
			public SimulatorDevicesArray getDevices()
			{
				return workspace.devices;
			}

			@Override
			public ArrayList<SimulatorConnection> getConnections()
			{
				return connections;
			}
		};

		for (int i = 0; i < connections.size(); i++)
		{
			connections.get(i).saveJSON(i, connectionsArray);
		}

		jsonObject.put("nodes", connectionsArray);

		JSONArray devicesArray = new JSONArray();

		for (int i = 0; i < workspace.devices.size(); i++)
		{
			workspace.devices.get(i).saveJSON(i, saveListener, devicesArray);
		}

		jsonObject.put("devices", devicesArray);

		// Serializes with an indent factor of 1 and appends the text to the profile content.
		profileContent.addText(jsonObject.toString(1));
	}

	/**
	 * Empties only the shown workspace; the stack of workspaces is not changed.
	 */
	public void resetStage()
	{
		actualWorkspace.devices.clear();
	}

	/** Wczytuje projekt. */
	public void load(final FileHandle loadFile)
	{

		// A first pass with no listener checks the file. A result of 0 selects the legacy
		// sectioned parser, and any other result selects the JSON parser.
		if (main.load(null, loadFile) == 0)
		{
			final ArrayList<SimulatorConnection> connections = new ArrayList<SimulatorConnection>();
			final SimulatorDevicesArray devices = new SimulatorDevicesArray();
			final ArrayList<LogicDevice> logicDevices = new ArrayList<LogicDevice>();

			// Clears connections left over from an earlier load, so the first SimulatorDevice
			// entry cannot pick them up.
			storedConnections = null;

			// old parser
			main.load(new LoadListener()
			{
				@Override
				public void load(String section, String[] vars, String[] values)
				{
					load2(section, vars, values, devices, logicDevices, connections);
				}
			}, loadFile);

			// advertisement
			if (Math.random() < 0.6f)
			{
				// This runs once per loaded project, with a chance of 0.6.
				main.ads.showInterstitalAd();
			}

			// The loaded list replaces the device list of the shown workspace only.
			actualWorkspace.devices = devices;

		}
		else
		{
			// new parser


			final HashMap<Integer, SimulatorConnection> nodes = new HashMap<Integer, SimulatorConnection>();
			final SimulatorDevicesArray devices = new SimulatorDevicesArray();
			final LogicLoadListener logicLoadListener = new LogicLoadListener()
			{

				@Override
				public SimulatorEffectsHandler getEffectsHandler()
				{
					return effectsHandler;
				}

				@Override
				public SimulatorTextures getSimulatorTextures()
				{
					return simulatorTextures;
				}

				@Override
				public SimulatorDeviceListener getDeviceListener()
				{
					return deviceListener;
				}

				@Override
				public HashMap<Integer, SimulatorConnection> getNodes()
				{
					return nodes;
				}

			};
			final SimulatorLoadListener loadListener = new SimulatorLoadListener()
			{

				@Override
				public SimulatorTextures getSimulatorTextures()
				{
					return simulatorTextures;
				}

				@Override
				public SimulatorDeviceListener getDeviceListener()
				{
					return deviceListener;
				}

				@Override
				public HashMap<Integer, SimulatorConnection> getNodes()
				{
					return nodes;
				}

				@Override
				public LogicLoadListener getLogicLoadListener()
				{
					return logicLoadListener;
				}

			};

			JDJSONObject jsonObject = new JDJSONObject(loadFile.readString());

			JSONArray connectionsArray = jsonObject.getJSONArray("nodes");

			// Rebuilds each connection from its saved id, position and voltage.
			for (int i = 0; i < connectionsArray.length(); i++)
			{
				JDJSONObject nodeJson = new JDJSONObject(connectionsArray.getJSONObject(i));

				int connectionID = nodeJson.getInt("projectNodeID");
				float posX = (float) nodeJson.getDouble("posX");
				float posY = (float) nodeJson.getDouble("posY");
				float voltage = (float) nodeJson.getDouble("voltage");

				SimulatorConnection newConnection = new SimulatorConnection(simulatorTextures.SIMULATOR_CONNECTION_ASSETS,
									posX, posY, voltage);

				nodes.put(connectionID, newConnection);
			}

			JSONArray devicesArray = jsonObject.getJSONArray("devices");

			for (int i = 0; i < devicesArray.length(); i++)
			{
				JDJSONObject deviceJSON = new JDJSONObject(devicesArray.getJSONObject(i));

				// pierwszy loader, który rozpozna urządzenie, je tworzy
				for (int j = 0; j < loaders.getLoaders().size(); j++)
				{

					SimulatorDevice simulatorDevice = loaders.getLoaders().get(j).loadJSON(loadListener, deviceJSON);

					if (simulatorDevice != null)
					{
						devices.add(simulatorDevice);

						break;
					}
				}
			}

			actualWorkspace.devices = devices;

			// The camera is restored after the devices.
			JDJSONObject cameraInfo = new JDJSONObject(jsonObject.getJSONObject("cameraInfo"));

			cam.position.x = (float) cameraInfo.getDouble("cameraX");
			cam.position.y = (float) cameraInfo.getDouble("cameraY");
			cam.zoom = (float) cameraInfo.getDouble("cameraZoom");
		}
	}

	/** Callback dla starego parsera zapisywania, obsługuje wszystkie wczytywane elementy. */
	public void load2(final String key, final String[] elements, final String[] lines,
						final SimulatorDevicesArray devices, final ArrayList<LogicDevice> logicDevices,
						final ArrayList<SimulatorConnection> connections)
	{
		// Wyrażenie debugowe
		System.out.println(key + "=" + lines[0]);
		// Each camera entry sets one value and updates the camera straight away.
		if (key.contentEquals("camera"))
		{
			if (elements[0].contentEquals("x"))
			{
				cam.position.x = Float.valueOf(lines[0]);
			}
			if (elements[0].contentEquals("y"))
			{
				cam.position.y = Float.valueOf(lines[0]);
			}

			if (elements[0].contentEquals("zoom"))
			{
				cam.zoom = Float.valueOf(lines[0]);
			}
			cam.update();
		}

		// connection
		if (key.contentEquals("SimulatorConnection"))
		{
			// The connection's index in the list is its order of appearance, which later
			// LogicDevice entries use as their id.
			String[] position = new String[] {lines[0], lines[1]};
			String[] voltage = new String[] {lines[2]};
			connections.add(new SimulatorConnection(simulatorTextures.SIMULATOR_CONNECTION_ASSETS, position, voltage));
		}


		// LOGIC DEVICE

		if (key.contentEquals("LogicDevice"))
		{

			// For each logic device, the first size values are parsed as connection indices, and
			// any further settings follow at the next positions. For example, a LogicGateAND entry
			// with values 4, 7 and 2 uses connections 4, 7 and 2.
			if (elements[0].contentEquals("LogicSimpleWire"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 2);
				storedConnections = c;

				logicDevices.add(new LogicSimpleWire(c));
			}

			if (elements[0].contentEquals("LogicGateAND"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 3);
				storedConnections = c;

				logicDevices.add(new LogicGateAND(c));
			}

			if (elements[0].contentEquals("LogicGateNAND"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 3);
				storedConnections = c;

				logicDevices.add(new LogicGateNAND(c));
			}


			if (elements[0].contentEquals("LogicGateOR"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 3);
				storedConnections = c;

				logicDevices.add(new LogicGateOR(c));
			}

			if (elements[0].contentEquals("LogicGateNOR"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 3);
				storedConnections = c;

				logicDevices.add(new LogicGateNOR(c));
			}

			if (elements[0].contentEquals("LogicGateXOR"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 3);
				storedConnections = c;

				logicDevices.add(new LogicGateXOR(c));
			}

			if (elements[0].contentEquals("LogicGateXNOR"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 3);
				storedConnections = c;

				logicDevices.add(new LogicGateXNOR(c));
			}

			if (elements[0].contentEquals("LogicGateNOT"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 2);
				storedConnections = c;

				logicDevices.add(new LogicGateNOT(c));
			}

			if (elements[0].contentEquals("LogicLight"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 1);
				storedConnections = c;

				// For single-connection devices, lines[0] is the connection index and lines[1]
				// onwards hold the device's settings.
				logicDevices.add(new LogicLight(c, Integer.valueOf(lines[1])));
			}

			if (elements[0].contentEquals("LogicSwitch"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 1);
				storedConnections = c;

				logicDevices.add(new LogicSwitch(c, Integer.valueOf(lines[1])));
			}

			if (elements[0].contentEquals("LogicGenerator"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 1);
				storedConnections = c;

				logicDevices.add(new LogicGenerator(c, Integer.valueOf(lines[1]), Float.valueOf(lines[2])));
			}

			if (elements[0].contentEquals("LogicVibrator"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 1);
				storedConnections = c;

				logicDevices.add(new LogicVibrator(c, Integer.valueOf(lines[1]), effectsHandler));
			}

			if (elements[0].contentEquals("Logic7SegmentDisplay"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 8);
				storedConnections = c;

				logicDevices.add(new Logic7SegmentDisplay(c));
			}

			if (elements[0].contentEquals("LogicOneToneSpeaker"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 1);
				storedConnections = c;

				logicDevices.add(new LogicOneToneSpeaker(c, Integer.valueOf(lines[1]), Float.valueOf(lines[2]), effectsHandler));
			}

			if (elements[0].contentEquals("LogicButton"))
			{
				SimulatorConnection[] c = createConnections(lines, connections, 1);
				storedConnections = c;

				logicDevices.add(new LogicButton(c));
			}
		}

		// FRONT

		if (key.contentEquals("SimulatorDevice"))
		{
			// elements[1] is the index of the logic device in the order LogicDevice entries
			// appeared; the cast requires that entry to have the matching logic type.
			if (elements[0].contentEquals("SimulatorSimpleWire"))
			{
				devices.add(new SimulatorSimpleWire(deviceListener, (LogicSimpleWire) logicDevices.get(Integer
							.valueOf(elements[1])),
									storedConnections, simulatorTextures.SIMULATOR_SIMPLE_WIRE_ASSETS));
			}

			if (elements[0].contentEquals("SimulatorLinearWire"))
			{
				devices.add(new SimulatorLinearWire(deviceListener, (LogicSimpleWire) logicDevices.get(Integer
							.valueOf(elements[1])),
									storedConnections, simulatorTextures.SIMULATOR_SIMPLE_WIRE_ASSETS));
			}

			if (elements[0].contentEquals("SimulatorGateNOT"))
			{

				devices.add(new SimulatorGateNOT(deviceListener, storedConnections, (LogicGateNOT) logicDevices.get(Integer
							.valueOf(elements[1])),
									lines, simulatorTextures.SIMULATOR_NOT_ASSETS));
			}

			// Generic gates share one class, and elements[2] picks the texture set; the logic
			// device is passed without a cast.
			if (elements[0].contentEquals("SimulatorGateGeneric"))
			{
				if (elements[2].contentEquals("SimulatorGateAND")) // AND
				{
					devices.add(new SimulatorGateGeneric(deviceListener, storedConnections,
												logicDevices.get(Integer.valueOf(elements[1])),
												lines, simulatorTextures.SIMULATOR_AND_ASSETS));
				}

				if (elements[2].contentEquals("SimulatorGateNAND")) // NAND
				{
					devices.add(new SimulatorGateGeneric(deviceListener, storedConnections,
												logicDevices.get(Integer.valueOf(elements[1])),
												lines, simulatorTextures.SIMULATOR_NAND_ASSETS));
				}

				if (elements[2].contentEquals("SimulatorGateOR")) // OR
				{
					devices.add(new SimulatorGateGeneric(deviceListener, storedConnections,
												logicDevices.get(Integer.valueOf(elements[1])),
												lines, simulatorTextures.SIMULATOR_OR_ASSETS));
				}

				if (elements[2].contentEquals("SimulatorGateNOR")) // NOR
				{
					devices.add(new SimulatorGateGeneric(deviceListener, storedConnections,
												logicDevices.get(Integer.valueOf(elements[1])),
												lines, simulatorTextures.SIMULATOR_NOR_ASSETS));
				}

				if (elements[2].contentEquals("SimulatorGateXOR")) // XOR
				{
					devices.add(new SimulatorGateGeneric(deviceListener, storedConnections,
												logicDevices.get(Integer.valueOf(elements[1])),
												lines, simulatorTextures.SIMULATOR_XOR_ASSETS));
				}

				if (elements[2].contentEquals("SimulatorGateXNOR")) // XNOR
				{
					devices.add(new SimulatorGateGeneric(deviceListener, storedConnections,
												logicDevices.get(Integer.valueOf(elements[1])),
												lines, simulatorTextures.SIMULATOR_XNOR_ASSETS));
				}

			}

			if (elements[0].contentEquals("SimulatorLight"))
			{
				devices.add(new SimulatorLight(deviceListener, storedConnections, (LogicLight) logicDevices
							.get(Integer.valueOf(elements[1])),
									lines, simulatorTextures.SIMULATOR_LIGHT_ASSETS));
			}

			if (elements[0].contentEquals("SimulatorSwitch"))
			{
				devices.add(new SimulatorSwitch(deviceListener, storedConnections, (LogicSwitch) logicDevices.get(Integer
							.valueOf(elements[1])), lines,
									simulatorTextures.SIMULATOR_SWITCH_ASSETS));
			}

			if (elements[0].contentEquals("SimulatorGenerator"))
			{
				devices.add(new SimulatorGenerator(deviceListener, storedConnections, (LogicGenerator) logicDevices.get(Integer
							.valueOf(elements[1])),
									lines, simulatorTextures.SIMULATOR_GENERATOR_ASSETS));
			}

			if (elements[0].contentEquals("SimulatorVibrator"))
			{
				devices.add(new SimulatorVibrator(deviceListener, storedConnections, (LogicVibrator) logicDevices
							.get(Integer.valueOf(elements[1])),
									lines, simulatorTextures.SIMULATOR_VIBRATOR_ASSETS));
			}

			if (elements[0].contentEquals("Simulator7SegmentDisplay"))
			{
				devices.add(new Simulator7SegmentDisplay(deviceListener, storedConnections, (Logic7SegmentDisplay) logicDevices
							.get(Integer.valueOf(elements[1])),
									lines, simulatorTextures.SIMULATOR_7_SEGMENT_DISPLAY_ASSETS));
			}

			if (elements[0].contentEquals("SimulatorOneToneSpeaker"))
			{
				devices.add(new SimulatorOneToneSpeaker(deviceListener, storedConnections, (LogicOneToneSpeaker) logicDevices
							.get(Integer.valueOf(elements[1])), lines,
									simulatorTextures.SIMULATOR_ONE_TONE_SPEAKER));
			}

			if (elements[0].contentEquals("SimulatorButton"))
			{
				devices.add(new SimulatorButton(deviceListener, storedConnections, (LogicButton) logicDevices.get(Integer
							.valueOf(elements[1])),
									lines, simulatorTextures.SIMULATOR_BUTTON_ASSETS));
			}
		}
	}

	/** Tworzy tablicę połączeń z podanych identyfikatorów
	 * 
	 * @param nodesIDs
	 *            indeksy połączeń
	 * @param connections
	 *            dostępne połączenia
	 * @return połączenia o podanych indeksach */
	private SimulatorConnection[] getConnections(int[] nodesIDs, ArrayList<SimulatorConnection> connections)
	{
		SimulatorConnection[] cons = new SimulatorConnection[nodesIDs.length];
		for (int j = 0; j < nodesIDs.length; j++)
		{
			cons[j] = connections.get(nodesIDs[j]);
		}

		return cons;
	}

	/**
	 * Parses the first size entries of lines as integer indices. A value that is not an integer
	 * throws NumberFormatException, and an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	private SimulatorConnection[] createConnections(String[] lines, ArrayList<SimulatorConnection> connections, int size)
	{
		SimulatorConnection[] cons = new SimulatorConnection[size];

		for (int j = 0; j < cons.length; j++)
		{
			cons[j] = connections.get(Integer.valueOf(lines[j]));
		}

		return cons;
	}

	/** Must be called when the app is closed, disposes the effects handler. */
	public void onClose()
	{
		effectsHandler.dispose();
	}

	/** Zwraca deviceListener, obsługuje komunikację między urządzeniewm a stage */
	public SimulatorDeviceListener getDeviceListener()
	{
		return deviceListener;
	}

	public SimulatorTool getSelectingMode()
	{
		return selectingMode;
	}

	/**
	 * Uses strict comparisons on all four sides, so a device touching the rectangle's edge is not
	 * counted. With a selection from x 0 to 10, a device from x 0 to 3 fails because 0 > 0 is
	 * false.
	 */
	boolean contains(Rectangle rectangleBig, Rectangle rectangleSmall)
	{
		return rectangleSmall.x + rectangleSmall.w < (rectangleBig.x + rectangleBig.w) &&
						rectangleSmall.x > rectangleBig.x &&
						rectangleSmall.y > rectangleBig.y &&
						rectangleSmall.y + rectangleSmall.h < ((rectangleBig.y + rectangleBig.h));
	}

	public void keyDown(int keycode)
	{
	}

	/**
	 * Last raw mouse position from mouseMoved, with y not flipped; rolled uses it as the zoom
	 * anchor.
	 */
	private int lastMouseX;
	private int lastMouseY;

	public void mouseMoved(int x, int y)
	{
		lastMouseX = x;
		lastMouseY = y;
	}

}
