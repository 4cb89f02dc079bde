/*
 * Implements a two-ended wire in the simulator frontend that wraps a LogicSimpleWire, draws itself
 * as a chain of rotated texture segments and responds to the mouse tool. Its geometry is the pos
 * vectors of its two SimulatorConnection nodes, which other devices attached at the same spot also
 * hold, so any edit calls setSprites here and on neighbouring wires. A gesture runs through
 * touchDown, which records the part hit in lastTouchID, then touchDragged, which moves the whole
 * wire or one end with snapping, then touchUp, which attaches a dragged free end to a nearby
 * connection and clears lastTouchID. A long press on a selected wire opens menus to delete,
 * disconnect, merge or split, and the nested Loader rebuilds a wire from JSON using nodes that
 * were loaded earlier.
 */
package pl.evvinex.gates.simulator.frontend.devices;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.json.JSONArray;

import pl.evvinex.Engine.Saving.ProfileContent;
import pl.evvinex.gates.Listener;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.simulator.backend.LogicDevice;
import pl.evvinex.gates.simulator.backend.LogicSignalHelper;
import pl.evvinex.gates.simulator.backend.devices.LogicSimpleWire;
import pl.evvinex.gates.simulator.frontend.JDJSONObject;
import pl.evvinex.gates.simulator.frontend.SimulatorConnection;
import pl.evvinex.gates.simulator.frontend.SimulatorDevice;
import pl.evvinex.gates.simulator.frontend.SimulatorDeviceListener;
import pl.evvinex.gates.simulator.frontend.SimulatorFunctions;
import pl.evvinex.gates.simulator.frontend.SimulatorLongClickLayer;
import pl.evvinex.gates.simulator.frontend.SimulatorTool;
import pl.evvinex.gates.simulator.frontend.devices.assets.SimulatorSimpleWireAssets;

public class SimulatorSimpleWire implements SimulatorDevice, SimulatorWireI {
	/**
	 * Index 0 is the start end and index 1 the far end. Each element may be a node shared with
	 * other devices, and the array itself is also handed to the logic wire.
	 */
	SimulatorConnection connections[];
	/**
	 * Segment size in world units. The width is fixed at 1, and the height follows the texture's
	 * aspect ratio.
	 */
	float oneSpriteWidth;
	float oneSpriteHeight;
	/**
	 * Rebuilt from scratch by each setSprites call.
	 */
	ArrayList<Sprite> sprites;

	LogicSimpleWire wire;

	boolean selected = false;

	/**
	 * The texture every segment is cut from, which is textures[0].
	 */
	private Texture texture;

	private Texture textures[];

	/**
	 * Lets the anonymous Listener menu callbacks refer to the wire, because inside them this means
	 * the listener.
	 */
	private SimulatorSimpleWire thisdevice;

	/**
	 * Supplies the device list, connection assets and Main that the menus and the snapping rely
	 * on.
	 */
	private SimulatorDeviceListener listener;

	private SimulatorSimpleWireAssets assets;

	/**
	 * Builds a new wire, 5 units long and horizontal, with its own two connection nodes.
	 */
	public SimulatorSimpleWire(SimulatorDeviceListener listener, SimulatorSimpleWireAssets assets) {
		connections = new SimulatorConnection[2];
		wire = new LogicSimpleWire();
		this.assets = assets;
		// The array is passed before it is filled, so the logic wire sees the nodes that are put
		// into it below.
		wire.setConnections(connections);

		this.listener = listener;
		sprites = new ArrayList<Sprite>();
		connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
		connections[1] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(5, 0));
		oneSpriteWidth = 1;
		textures = assets.getWireTextures();
		// For example, a 64x16 texture gives a height of 16/64 × 1 = 0.25.
		oneSpriteHeight = ((float) textures[0].getHeight() / (float) textures[0].getWidth()) * oneSpriteWidth;
		Sprite horizontalSprite = new Sprite(textures[0]);
		horizontalSprite.setBounds(0, 0, oneSpriteWidth, oneSpriteHeight);
		sprites.add(horizontalSprite);

		texture = textures[0];
		thisdevice = this;

		// setSprites clears the list and rebuilds it from the end positions, so the layout always
		// follows the connections.
		setSprites();
	}

	/**
	 * Used by Loader: it adopts existing nodes and registers the wire on each one so the nodes
	 * list it as attached.
	 */
	public SimulatorSimpleWire(SimulatorDeviceListener listener, LogicSimpleWire wire, SimulatorConnection[] connections,
			SimulatorSimpleWireAssets assets) {
		this.wire = wire;
		this.connections = connections;
		for (SimulatorConnection c : this.connections)
			c.addSimulatorDevice(this);
		this.assets = assets;

		this.listener = listener;
		sprites = new ArrayList<Sprite>();
		oneSpriteWidth = 1;
		textures = assets.getWireTextures();
		oneSpriteHeight = ((float) textures[0].getHeight() / (float) textures[0].getWidth()) * oneSpriteWidth;
		Sprite horizontalSprite = new Sprite(textures[0]);
		horizontalSprite.setBounds(0, 0, oneSpriteWidth, oneSpriteHeight);
		sprites.add(horizontalSprite);

		texture = textures[0];
		thisdevice = this;

		setSprites();
	}

	@Override
	public float getWidth() {
		// The horizontal extent of the bounding box, whatever the direction of the wire.
		return Math.abs(connections[0].pos.x - connections[1].pos.x);
	}

	@Override
	public float getHeight() {
		return Math.abs(connections[0].pos.y - connections[1].pos.y);
	}

	@Override
	public void setPosition(float x, float y) {
		// Shifts the wire so that its bounding-box minimum corner lands on (x, y). This goes
		// through move, so ends held by non-wire devices stay where they are.
		Vector2 minCorner = new Vector2(Math.min(this.connections[0].pos.x, this.connections[1].pos.x),
				Math.min(this.connections[0].pos.y, this.connections[1].pos.y));
		Vector2 diff = new Vector2(x - minCorner.x, y - minCorner.y);
		move(diff.x, diff.y);
	}

	/**
	 * Places both ends directly. It does not move attached devices or re-lay neighbouring wires.
	 */
	public void setPosition(float x1, float y1, float x2, float y2) {
		this.connections[0].pos.set(x1, y1);
		this.connections[1].pos.set(x2, y2);
		setSprites();
	}

	// Lays out repeated wire segments along the line between both connections
	@Override
	public void setSprites() {
		// Segments are laid along +x from end 0 and then rotated about end 0. For example, with
		// length 3.4 there are 4 segments and fractional = 0.6. The last segment starts at 3 − 0.6
		// = 2.4, so it ends exactly at 3.4 and overlaps the third one.
		float length = this.connections[0].pos.dst(connections[1].pos);
		int numberOfSprites = (int) Math.ceil(length / oneSpriteWidth);
		float fractional = (numberOfSprites * oneSpriteWidth - length) / oneSpriteWidth;
		// The angle in degrees, within (-180, 180]. When both ends coincide, atan2(0, 0) gives 0.
		float angle = (float) Math.toDegrees(Math.atan2(connections[1].pos.y - connections[0].pos.y, connections[1].pos.x - connections[0].pos.x));
		sprites.clear();
		// Lengths of 1 or less, zero included, take the else branch and use a single cropped
		// segment.
		if (numberOfSprites > 1) {
			for (int i = 0; i < numberOfSprites; i++) {
				Sprite horizontalSprite = new Sprite(texture);
				horizontalSprite.setBounds(0, 0, oneSpriteWidth, oneSpriteHeight);
				horizontalSprite.setOriginCenter();
				horizontalSprite.setPosition(connections[0].pos.x + oneSpriteWidth * i,
						connections[0].pos.y - oneSpriteHeight / 2);
				if (i == numberOfSprites - 1)
					horizontalSprite.setPosition(connections[0].pos.x + oneSpriteWidth * (i - fractional),
							connections[0].pos.y - oneSpriteHeight / 2);

				// Origin reset:
				horizontalSprite.setOrigin(connections[0].pos.x - horizontalSprite.getX(),
						connections[0].pos.y - horizontalSprite.getY());

				horizontalSprite.setRotation(angle);

				sprites.add(horizontalSprite);
			}
		} else {
			// The texture region uses UV coordinates, so a length of 0.4 shows the left 40% of the
			// texture at full height.
			float fraction = length / oneSpriteWidth;
			TextureRegion region = new TextureRegion(texture, 0, 0, fraction, 1);

			Sprite horizontalSprite = new Sprite(region);
			horizontalSprite.setBounds(0, 0,  oneSpriteWidth* fraction, oneSpriteHeight);
			horizontalSprite.setOriginCenter();
			horizontalSprite.setPosition(connections[0].pos.x, connections[0].pos.y - oneSpriteHeight / 2);

			horizontalSprite.setOrigin(connections[0].pos.x - horizontalSprite.getX(),
					connections[0].pos.y - horizontalSprite.getY());
			horizontalSprite.setRotation(angle);

			sprites.add(horizontalSprite);
		}
	}

	@Override
	public void draw(SpriteBatch batch) {
		// The colour is reapplied every frame. The lit colour is used only when both ends read as
		// logic 1, and anything else draws grey.
		float c1Voltage = this.connections[0].getSignal().getVoltage();
		float c2Voltage = this.connections[1].getSignal().getVoltage();
		if (LogicSignalHelper.isLogic1(c1Voltage) && LogicSignalHelper.isLogic1(c2Voltage)) {
			for (int i = 0; i < sprites.size(); i++)
				sprites.get(i).setColor(assets.getGameColor());
		} else {
			for (int i = 0; i < sprites.size(); i++)
				sprites.get(i).setColor(new Color(0.5f, 0.5f, 0.5f, 1));
		}
		for (int i = 0; i < sprites.size(); i++)
			sprites.get(i).draw(batch);
	}

	@Override
	public void drawBeforeBatch(ShapeRenderer g) {
		// A selection band 0.8 units wide along the wire, drawn before the sprite batch so it sits
		// underneath.
		if (selected) {
			g.setColor(SimulatorConstans.selectedBackgroundColor);
			g.rectLine(connections[0].pos, connections[1].pos, 0.8f);
		}
	}

	@Override
	public void drawAfterBatch(ShapeRenderer g) {

	}

	/**
	 * 0 means nothing was hit, 1 the wire body, 2 end 0 and 3 end 1. touchDragged turns 2 and 3
	 * into an index with lastTouchID - 2.
	 */
	private int lastTouchID;

	@Override
	public TouchDownEvent touchDown(float x, float y, SimulatorTool simulatorTool) {
		Vector2 pos = new Vector2(x, y);
		// Keeps the selection state from before this touch for isSelected(1).
		wasSelected = selected;

		if (simulatorTool == SimulatorTool.MOUSE) {
			lastTouchID = 0;
			// Ends are tested before the body, so a touch near an end grabs that end rather than
			// the whole wire.
			if (isTouchedConnection(connections[0].pos, pos)) {
				lastTouchID = 2;
				return new TouchDownEvent(connections[0],1);
			}
			if (isTouchedConnection(connections[1].pos, pos)) {
				lastTouchID = 3;
				return new TouchDownEvent(connections[1],1);
			}
			if (isTouchedWire(pos)) {
				lastTouchID = 1;
				return new TouchDownEvent(1);
			}
		}
		// Other tools fall through here without resetting lastTouchID.
		return new TouchDownEvent(0);
	}

	// ---------------------------------------------
	// this function returns preffered axis|a straight wire shape made depending
	// on the axis and angle to which it is pointing
	public WirePrefferedAxis getPrefferedAxis(SimulatorConnection connection) {
		// Picks this wire's end opposite the given shared connection. The alignment target is that
		// far end's coordinate.
		int conID = connection == connections[1] ? 0 : 1;
		float angle = (float) Math.toDegrees(Math.atan2(connections[1].pos.y - connections[0].pos.y,
				connections[1].pos.x - connections[0].pos.x));
		System.out.println("ANGLE " + angle);
		// Within 8 degrees of horizontal the result is axis Y with the far end's y, so the dragged
		// end snaps level. For example, an angle of 5 degrees gives Y and 95 degrees gives X.
		if (Math.abs(angle) < 8)
			return new WirePrefferedAxis(WirePrefferedAxis.Y, connections[conID].getPosition().y);
		if (angle > 90 - 8 && angle < 90 + 8)
			return new WirePrefferedAxis(WirePrefferedAxis.X, connections[conID].getPosition().x);
		if (angle > -90 - 8 && angle < -90 + 8)
			return new WirePrefferedAxis(WirePrefferedAxis.X, connections[conID].getPosition().x);
		if (angle > 180 - 8 || angle < -180 + 8)
			return new WirePrefferedAxis(WirePrefferedAxis.Y, connections[conID].getPosition().y);
		// Wires at a slant give no snapping.
		return new WirePrefferedAxis(WirePrefferedAxis.NULL, 0);
	}

	@Override
	public int touchDragged(float x, float y, float dx, float dy, SimulatorTool simulatorTool) {
		Vector2 pos = new Vector2(x, y);
		if (simulatorTool == SimulatorTool.MOUSE) {
			// Moving the whole wire first moves each attached non-wire device once. toSkip stops a
			// device that sits on both ends from being moved twice.
			if (lastTouchID == 1) {
				// The new positions are computed from the old vectors before any device moves.
				Vector2 pos1 = new Vector2(connections[0].pos).add(dx, dy);
				Vector2 pos2 = new Vector2(connections[1].pos).add(dx, dy);

				ArrayList<SimulatorDevice> toSkip = new ArrayList<>();
				for (int i = 0; i < 2; i++) {
					for (int j = 0; j < connections[i].getDevicesConnected().size(); j++) {
						if (connections[i].getDevicesConnected().get(j) instanceof SimulatorWireI) {
							continue;
						}
						if (toSkip.contains(connections[i].getDevicesConnected().get(j))) {
							continue;
						}
						SimulatorDevice d = connections[i].getDevicesConnected().get(j);
						d.move(dx, dy);
						toSkip.add(d);
					}
				}
				connections[0].pos = pos1;
				connections[1].pos = pos2;
				setSprites();
				// Neighbouring wires share the moved nodes, so their segments are rebuilt.
				for (int i = 0; i < 2; i++) {
					for (int j = 0; j < connections[i].getDevicesConnected().size(); j++) {
						if (connections[i].getDevicesConnected().get(j) instanceof SimulatorWireI) {
							((SimulatorWireI) connections[i].getDevicesConnected().get(j)).setSprites();
						}
					}
				}
			}
			// Circuit needs to search if possible connections exists
			if (lastTouchID == 2 || lastTouchID == 3) {
				int conID = lastTouchID - 2;
				boolean onlyConnectedToWires = true;
				for (int j = 0; j < connections[conID].getDevicesConnected().size(); j++) {
					if (!(connections[conID].getDevicesConnected().get(j) instanceof SimulatorWireI)) {
						onlyConnectedToWires = false;
						break;
					}
				}
				// An end held by a non-wire device is first detached onto a fresh node and
				// highlighted. After that it is free and can follow the pointer.
				if (onlyConnectedToWires == false) {
					disconnect(conID);
					connections[conID].setDrawType(1);
				} else if (onlyConnectedToWires == false) {
					setSprites();
					return 0;
				}
				// The end follows the pointer, then snaps to the alignment axis of any other
				// simple wire joined at the same node.
				connections[conID].setPosition(x, y);

				WirePrefferedAxis finalAxisX = null;
				WirePrefferedAxis finalAxisY = null;
				for (int k = 0; k < connections[conID].getDevicesConnected().size(); k++) {
					if (connections[conID].getDevicesConnected().get(k) instanceof SimulatorSimpleWire) {
						WirePrefferedAxis axis = ((SimulatorSimpleWire) connections[conID].getDevicesConnected()
								.get(k)).getPrefferedAxis(connections[conID]);
						if (axis.axis == WirePrefferedAxis.X)
							finalAxisX = axis;
						if (axis.axis == WirePrefferedAxis.Y)
							finalAxisY = axis;
					}

				}
				if (finalAxisX != null)
					connections[conID].setPosition(finalAxisX.position, connections[conID].getPosition().y);
				if (finalAxisY != null)
					connections[conID].setPosition(connections[conID].getPosition().x, finalAxisY.position);

				for (int k = 0; k < connections[conID].getDevicesConnected().size(); k++) {
					if (connections[conID].getDevicesConnected().get(k) != this
							&& connections[conID].getDevicesConnected().get(k) instanceof SimulatorWireI) {
						((SimulatorWireI) connections[conID].getDevicesConnected().get(k)).setSprites();
					}
				}
				// Only a free end, where this wire is its only device, snaps onto another device's
				// connection within 0.5 of the pointer. The actual joining is left to touchUp.
				if (connections[conID].getDevicesConnected().size() == 1) {
					int devicesSize = listener.getDevices().size();
					for (int i = 0; i < devicesSize; i++) {
						SimulatorDevice device = listener.getDevices().get(i);
						if (device != this) {
							if (device instanceof SimulatorWireI) {
								((SimulatorWireI) device).setSprites();
							}
							for (SimulatorConnection c : device.getConnections())
								if (c.pos.dst(pos) < 0.5f) {
									if (canConnectWith(device, c, conID))
										connections[conID].pos.set(c.pos);
								}

						}
					}
				}
				// Runs last so the segments reflect whatever snapping changed.
				setSprites();
			}
		}
		return 0;
	}

	/**
	 * Detaches one end from its shared node. The other devices stay on the old node, and this wire
	 * gets a new node at the same spot, so the end keeps its position.
	 */
	public void disconnect(int conID) {
		connections[conID].setDrawType(0);
		connections[conID].removeSimulatorDevice(thisdevice);
		// Create a new node in it's place:
		Vector2 pos = new Vector2(connections[conID].pos);
		connections[conID] = new SimulatorConnection(listener.getConnectionAssets(), thisdevice, pos);
	}

	@Override
	public void move(float dx, float dy) {
		boolean move[] = { true, true };
		for (int i = 0; i < 2; i++) {
			for (int c = 0; c < connections[i].getDevicesConnected().size(); c++) {
				if (!(connections[i].getDevicesConnected().get(c) instanceof SimulatorWireI)) {
					if (i == 0) {
						move[0] = false;
					}
					if (i == 1) {
						move[1] = false;
					}
				}
			}
		}
		if (move[0])
			connections[0].pos.add(dx, dy);
		if (move[1])
			connections[1].pos.add(dx, dy);

		for (int i = 0; i < 2; i++) {
			for (int c = 0; c < connections[i].getDevicesConnected().size(); c++) {
				if ((connections[i].getDevicesConnected().get(c) instanceof SimulatorWireI)) {
					((SimulatorWireI) connections[i].getDevicesConnected().get(c)).setSprites();
				}
			}
		}
		setSprites();
	}

	/**
	 * True only when the distance is strictly below CONNECTION_RADIUS.
	 */
	public boolean isTouchedConnection(Vector2 pos, Vector2 pos2) {
		float dst = pos2.dst(pos);
		if (dst < SimulatorConstans.CONNECTION_RADIUS)
			return true;
		return false;
	}

	/**
	 * The distance from the point to the wire is computed from the end coordinates by
	 * SimulatorFunctions.shortestDistance. The hit threshold is 0.4 world units.
	 */
	public boolean isTouchedWire(Vector2 pos2) {
		double d = SimulatorFunctions.shortestDistance(connections[0].pos.x, connections[0].pos.y, connections[1].pos.x,
				connections[1].pos.y, pos2.x, pos2.y);
		if (d < 0.4f)
			return true;
		return false;
	}

	@Override
	public int touchUp(float x, float y, SimulatorTool simulatorTool) {
		// For the end dragged in this gesture, if it is still free, it is replaced by another
		// device's connection within 0.5 units. The wire moves off its own node and onto that one.
		int devicesSize = listener.getDevices().size();
		for (int i = 0; i < devicesSize; i++) {
			SimulatorDevice device = listener.getDevices().get(i);
			if (device != this) {
				for (SimulatorConnection c : device.getConnections()) {
					// First connection:
					if (connections[0].getDevicesConnected().size() == 1)
						if (lastTouchID == 2 && c.pos.dst(connections[0].pos) < 0.5f) {
							if (canConnectWith(device, c, 0)) {
								connections[0].removeSimulatorDevice(this);
								connections[0] = c;
								c.addSimulatorDevice(this);
								if (selected)
									c.setDrawType(1);
							}
						}
					// Second connection:
					if (connections[1].getDevicesConnected().size() == 1)
						if (lastTouchID == 3 && c.pos.dst(connections[1].pos) < 0.5f) {
							if (canConnectWith(device, c, 1)) {
								connections[1].removeSimulatorDevice(this);
								connections[1] = c;
								c.addSimulatorDevice(this);
								if (selected)
									c.setDrawType(1);
							}
						}
				}
			}
		}
		// Ends the gesture, so later drags are ignored until the next touchDown.
		lastTouchID = 0;

		return 0;
	}

	/**
	 * Refuses joins that would connect the same two nodes twice. For example, if a wire on c
	 * already ends at this wire's other node, or if the target wire is already attached at that
	 * other node, the result is false.
	 */
	private boolean canConnectWith(SimulatorDevice device, SimulatorConnection c, int conID) {
		// The end that stays in place, as opposed to the one being joined.
		int toWire = conID == 0 ? 1 : 0;
		SimulatorConnection otherWireConnection = connections[toWire];
		// Connections (circuit) of the device from which it tries to connect:
		for (int k = 0; k < c.getDevicesConnected().size(); k++) {
			if (c.getDevicesConnected().get(k) instanceof SimulatorWireI) {
				if (((SimulatorWireI) c.getDevicesConnected().get(k)).getConnections()[0] == connections[toWire]
						|| ((SimulatorWireI) c.getDevicesConnected().get(k)).getConnections()[1] == connections[toWire]) {
					System.out.println("RETURNUEJ FALSE");
					return false;
				}
			}
		}
		// Connecting from wire to wire:
		if (device instanceof SimulatorWireI) {
			// If this wire has the another connection connected with wire
			for (int k = 0; k < connections[toWire].getDevicesConnected().size(); k++) {
				System.out.println("PIE " + k);
				if (connections[toWire].getDevicesConnected().get(k) == device)
					return false;
			}
		}
		return true;
	}

	/**
	 * The selection state captured at the last touchDown, returned by isSelected(1).
	 */
	private boolean wasSelected;

	@Override
	public int longTouchDown(float x, float y, SimulatorTool simulatorTool) {
		Vector2 pos = new Vector2(x, y);
		// Menus are offered only for a wire that is already selected. An end hit takes priority
		// over a body hit.
		if (selected) {
			for (int i = 0; i < 2; i++) {
				if (isTouchedConnection(connections[i].pos, pos)) {
					SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
					layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
						public void fire() {
							for (SimulatorConnection c : connections)
								c.removeSimulatorDevice(thisdevice);
							listener.getDevices().remove(thisdevice);
							layer.layer.close();
						}
					});

					// Disconnect appears only when the node is shared with at least one other
					// device.
					if (connections[i].getDevicesConnected().size() > 1) {
						int conNum = i;
						layer.addItem(Main.getLanguage().getString("Disconnect"), new Listener() {
							public void fire() {
								connections[conNum].removeSimulatorDevice(thisdevice);
								// Create a new node in it's place:
								Vector2 pos = new Vector2(connections[conNum].pos);
								connections[conNum] = new SimulatorConnection(listener.getConnectionAssets(),
										thisdevice, pos);
								layer.layer.close();
							}
						});

						// Merge is offered when exactly one other device shares the node and that
						// device is a wire.
						if (connections[i].getDevicesConnected().size() == 2) {
							for (SimulatorDevice d : connections[i].getDevicesConnected()) {
								if (d != thisdevice) {
									if (d instanceof SimulatorWireI) {
										int connIndex = i;
										layer.addItem(Main.getLanguage().getString("Merge"), new Listener() {
											public void fire() {
												// Merge two wires into one:

												// Acquire second wire data before any modifications
												SimulatorWireI secondWire = (SimulatorWireI) d;
												int secondWireConIndex;
												// Takes the second wire's end that is not the shared
												// node. For example, merging A (p→q) with B (q→r) at
												// q makes A run p→r and removes B.
												secondWireConIndex = secondWire.getConnections()[1] == connections[connIndex]
														? 0
														: 1;

												// Remove connection reference between this wire and the other
												// connection used now
												connections[connIndex].removeSimulatorDevice(thisdevice);
												// Set other now used connection
												connections[connIndex] = secondWire.getConnections()[secondWireConIndex];
												// Add myself to the now used connection
												connections[connIndex].addSimulatorDevice(thisdevice);

												// The absorbed wire is removed from both of its
												// nodes and from the device list, so nothing refers
												// to it anymore.
												secondWire.getConnections()[0].removeSimulatorDevice(d);
												secondWire.getConnections()[1].removeSimulatorDevice(d);
												listener.getDevices().remove(d);
												setSprites();

												layer.layer.close();
												listener.resetSelection();
											}
										});
									}
								}
							}
						}
					}

					listener.getMain().ui.addAndShowLayer(layer.layer);
					return 1;
				}
			}

			if (isTouchedWire(pos)) {
				SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
				layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
					public void fire() {
						for (SimulatorConnection c : connections)
							c.removeSimulatorDevice(thisdevice);
						listener.getDevices().remove(thisdevice);
						layer.layer.close();
					}
				});
				// Split inserts a node at the midpoint. For example, (0,0)-(4,0) becomes this wire
				// from (0,0) to (2,0) and a new wire from (2,0) to (4,0).
				layer.addItem(Main.getLanguage().getString("Split"), new Listener() {
					public void fire() {
						Vector2 newConnectionPosition = new Vector2((connections[0].pos.x + connections[1].pos.x) / 2,
								(connections[0].pos.y + connections[1].pos.y) / 2);

						// Create a second wire:
						SimulatorSimpleWire newWire = new SimulatorSimpleWire(listener, assets);

						// New wire is facing connections[1] of this wire
						// (With it's own second connection pos)

						// Disconnect from connections[1]
						connections[1].removeSimulatorDevice(thisdevice);
						// The new wire takes over this wire's far node before connections[1] is
						// replaced below.
						connections[1].addSimulatorDevice(newWire);
						newWire.connections[1] = connections[1];

						// New arrangements:
						SimulatorConnection newCon = new SimulatorConnection(listener.getConnectionAssets(), thisdevice,
								newConnectionPosition);
						// The new wire's own default nodes are overwritten here, so it shares
						// newCon with this wire.
						newWire.connections[0] = newCon;
						newCon.addSimulatorDevice(newWire);
						connections[1] = newCon;
						
						setSprites();
						newWire.setSprites();
						
						listener.getDevices().add(newWire);
						layer.layer.close();
						listener.resetSelection();
					}
				});

				listener.getMain().ui.addAndShowLayer(layer.layer);
				return 1;
			}
		}
		return 0;
	}

	@Override
	public SimulatorConnection[] getConnections() {
		// Returns the live array, so callers see later replacements of either end.
		return connections;
	}

	@Override
	public LogicDevice getLogicDevice() {
		return wire;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		for (SimulatorConnection c : connections)
			c.setDrawType(selected ? 1 : 0);
	}

	@Override
	public boolean isSelected(int i) {
		// 0 asks for the current selection, 1 for the selection before the last touchDown, and any
		// other value gives false.
		if (i == 0)
			return selected;
		if (i == 1)
			return wasSelected;
		return false;
	}

	@Override
	public void refresh() {
		setSprites();
	}

	@Override
	public void setShowConnections(boolean showConnections) {
	}

	/**
	 * Replaces one end without updating the device lists of the old or new node.
	 */
	public void setConnection(int i, SimulatorConnection c) {
		connections[i] = c;
	}

	@Override
	public void save(int index, SimulatorSaveListener listener, ProfileContent profile) {
		// The text format stores only the type name and index.
		profile.addText("SimulatorDevice|" + "SimulatorSimpleWire," + index + "=null");
	}

	@Override
	public float getX() {
		return Math.min(this.connections[0].pos.x, this.connections[1].pos.x);
	}

	@Override
	public float getY() {
		return Math.min(this.connections[0].pos.y, this.connections[1].pos.y);
	}

	@Override
	public void saveJSON(int projectDeviceId, SimulatorSaveListener listener, JSONArray jsonData) {
		// Only the type id and project id are written here. The logic wire writes the rest,
		// including the node ids that Loader reads back.
		JDJSONObject deviceData = new JDJSONObject("{}");
		deviceData.put("id", getItemID());
		deviceData.put("projectDeviceID", projectDeviceId);
		wire.saveJSON(listener, deviceData);
		jsonData.put(deviceData);
	}

	private static String getItemID() {
		return "SimulatorSimpleWire";
	}

	public static class Loader implements SimulatorDeviceLoader {
		@Override
		public SimulatorDevice loadJSON(SimulatorLoadListener listener, JDJSONObject deviceJSON) {
			// Any other id returns null.
			if (deviceJSON.getString("id").contentEquals(SimulatorSimpleWire.getItemID())) {
				JDJSONObject logicDeviceJSON = deviceJSON.getJDJSONObject("logicDevice");
				LogicSimpleWire logicWire = LogicSimpleWire.loadJSON(listener.getLogicLoadListener(), logicDeviceJSON);
				SimulatorSimpleWireAssets assets = listener.getSimulatorTextures().SIMULATOR_SIMPLE_WIRE_ASSETS;

				SimulatorConnection[] conns = new SimulatorConnection[2];
				// The node ids come from the logic JSON and are looked up in nodes that have
				// already been loaded, so those nodes must be in the listener before any wire.
				conns[0] = listener.getNodes().get(logicDeviceJSON.getInt("nodeID1"));
				conns[1] = listener.getNodes().get(logicDeviceJSON.getInt("nodeID2"));
				logicWire.setConnections(conns);
				return new SimulatorSimpleWire(listener.getDeviceListener(), logicWire, conns,
						assets);
			}
			return null;
		}
	}

}
