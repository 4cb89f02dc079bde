/*
 * Draws and edits a wire between two connection points on the simulator canvas, tied to a
 * LogicSimpleWire that holds its logic state. Each end is a SimulatorConnection that other devices
 * and wires can share, so moving or joining an end changes what is connected. Touch handling runs
 * in order: touchDown records which part was hit, touchDragged moves the whole wire or one end and
 * snaps that end to nearby connections, and touchUp adopts the snapped-to connection. setSprites
 * rebuilds the three-segment elbow path and its sprites, and both hit-testing and the selection
 * outline read that path. A long press on a selected wire opens a menu to delete, disconnect,
 * merge or split wires.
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

public class SimulatorLinearWire implements SimulatorDevice, SimulatorWireI {
	/**
	 * Records what the last touchDown hit: 0 nothing, 1 the wire body, 2 the first end, 3 the
	 * second end; touchDragged and touchUp branch on it.
	 */
	private int lastTouchID;
	boolean selected;
	/**
	 * Value of selected at the last touchDown, reported by isSelected(1).
	 */
	private boolean wasSelected;
	/**
	 * Two ends, index 0 and 1; entries are swapped for shared or fresh connections as the wire is
	 * joined, split or detached.
	 */
	SimulatorConnection[] connections;
	LogicSimpleWire wire;
	private SimulatorSimpleWireAssets assets;
	private SimulatorDeviceListener listener;
	ArrayList<Sprite> sprites;
	float oneSpriteWidth;
	private Texture[] textures;
	float oneSpriteHeight;
	private Texture texture;
	/**
	 * Same as this, kept so the anonymous menu listeners below can pass the wire rather than
	 * themselves.
	 */
	private SimulatorLinearWire thisdevice;
	/**
	 * Makes a new wire from (0,0) to (5,0) with two connections of its own, not yet joined to
	 * anything.
	 */
	public SimulatorLinearWire(SimulatorDeviceListener listener, SimulatorSimpleWireAssets assets) {
		connections = new SimulatorConnection[2];
		wire = new LogicSimpleWire();
		this.assets = assets;
		wire.setConnections(connections);
		this.listener = listener;
		sprites = new ArrayList<>();
		connections[0] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(0, 0));
		connections[1] = new SimulatorConnection(listener.getConnectionAssets(), this, new Vector2(5, 0));
		oneSpriteWidth = 1;
		textures = assets.getWireTextures();
		// Sprite height keeps the texture's aspect ratio at width 1; a 64x16 texture gives 0.25.
		oneSpriteHeight = (((float)textures[0].getHeight()/(float)textures[0].getWidth()))*oneSpriteWidth;
		Sprite s = new Sprite(textures[0]);
		s.setBounds(0, 0, oneSpriteWidth, oneSpriteHeight);
		sprites.add(s);
		texture = textures[0];
		thisdevice = this;
		setSprites();
	}
	/**
	 * Rebuilds a wire on connections that already exist, as when loading, and registers this wire
	 * on each so other devices see it.
	 */
	public SimulatorLinearWire(SimulatorDeviceListener listener, LogicSimpleWire wire, SimulatorConnection[] connections, SimulatorSimpleWireAssets assets) {
		this.wire = wire;
		this.connections = connections;
		for (SimulatorConnection connection : connections) {
			connection.addSimulatorDevice(this);
		}
		this.assets = assets;
		this.listener = listener;
		sprites = new ArrayList<>();
		oneSpriteWidth = 1;
		textures = assets.getWireTextures();
		oneSpriteHeight = (((float)textures[0].getHeight()/(float)textures[0].getWidth()))*oneSpriteWidth;
		Sprite s = new Sprite(textures[0]);
		s.setBounds(0, 0, oneSpriteWidth, oneSpriteHeight);
		sprites.add(s);
		texture = textures[0];
		thisdevice = this;
		setSprites();
	}
	@Override
	public float getWidth() {
		// The two span values below use the ends only, so the box covers the elbow path as well.
		return Math.abs(connections[0].pos.x-connections[1].pos.x);
	}
	@Override
	public float getHeight() {
		return Math.abs(connections[0].pos.y-connections[1].pos.y);
	}
	@Override
	public void setPosition(float x, float y) {
		// Shifts the wire so the lower-left corner of its end box lands on (x, y), by way of move,
		// which leaves device-held ends in place.
		Vector2 min = new Vector2(Math.min(connections[0].pos.x, connections[1].pos.x), Math.min(connections[0].pos.y, connections[1].pos.y));
		move(x-min.x, y-min.y);
	}
	public void setPosition(float x1, float y1, float x2, float y2) {
		connections[0].pos.set(x1, y1);
		connections[1].pos.set(x2, y2);
		setSprites();
	}
	/**
	 * Path corners from the latest setSprites; drawBeforeBatch and isTouchedWire read them, so
	 * setSprites must run before either, which is why both constructors call it.
	 */
	private Vector2 vec1, vec2, vec3, vec4;
	@Override
	public void setSprites() {
		// The wire is drawn as three segments, bending along the longer axis
		sprites.clear();
		// Wider than tall bends at the middle x, else at the middle y; ties take the vertical
		// branch. Ends (0,0) and (4,1) give corners (2,0) and (2,1).
		if(getWidth()>getHeight()) {
			vec1 = new Vector2(connections[0].pos);
			vec2 = new Vector2((connections[0].pos.x+connections[1].pos.x)/2, connections[0].pos.y);
			vec3 = new Vector2((connections[0].pos.x+connections[1].pos.x)/2, connections[1].pos.y);
			vec4 = new Vector2(connections[1].pos);
			addSprites(vec1, vec2);
			addSprites(vec2, vec3);
			addSprites(vec3, vec4);
		}
		else {
			vec1 = new Vector2(connections[0].pos);
			vec2 = new Vector2(connections[0].pos.x, (connections[0].pos.y+connections[1].pos.y)/2);
			vec3 = new Vector2(connections[1].pos.x, (connections[0].pos.y+connections[1].pos.y)/2);
			vec4 = new Vector2(connections[1].pos);
			addSprites(vec1, vec2);
			addSprites(vec2, vec3);
			addSprites(vec3, vec4);
		}
	}
	/**
	 * Tiles whole-width sprites laid along +x from pos1, then rotates each about pos1 to the
	 * segment angle, so the origin is pos1 relative to each sprite.
	 */
	public void addSprites(Vector2 pos1, Vector2 pos2) {
		float distance = pos1.dst(pos2);
		// Count of sprites needed to reach pos2; 2.3 units at width 1 gives 3.
		float totalMax = (int) Math.ceil(distance/oneSpriteWidth);
		// How far the last sprite would overshoot, in sprite widths; 3 - 2.3 = 0.7 in the example.
		float extrass = ((totalMax*oneSpriteWidth)-distance)/oneSpriteWidth;
		float angleR = (float) Math.atan2(pos2.y - pos1.y, pos2.x - pos1.x);
		float angle = (float) Math.toDegrees(angleR);
		if(totalMax>1) {
			for(int i = 0; i<totalMax; i++) {
				Sprite s = new Sprite(texture);
				s.setBounds(0, 0, oneSpriteWidth, oneSpriteHeight);
				s.setOriginCenter();
				//actual position
				s.setPosition(pos1.x+(oneSpriteWidth*i), pos1.y-(oneSpriteHeight/2));
				if(i==totalMax-1) {
					// last sprite is pulled back so it ends exactly at pos2
					s.setPosition(pos1.x+((i-extrass)*oneSpriteWidth), pos1.y-(oneSpriteHeight/2));
				}
				s.setOrigin(pos1.x - s.getX(), pos1.y - s.getY());
				s.setRotation(angle);
				sprites.add(s);
			}
		}
		else {
			// One sprite or less: the texture is cropped to the same fraction of its width so it
			// is not squashed; a zero-length segment gives a zero-width sprite.
			float zoomX = distance/oneSpriteWidth;
			TextureRegion r = new TextureRegion(texture, 0, 0, zoomX, 1);
			Sprite s = new Sprite(r);
			s.setBounds(0, 0, oneSpriteWidth*zoomX, oneSpriteHeight);
			s.setOriginCenter();
			//actual position
			s.setPosition(pos1.x, pos1.y-(oneSpriteHeight/2));
			s.setOrigin(pos1.x - s.getX(), pos1.y - s.getY());
			s.setRotation(angle);
			sprites.add(s);
		}
	}
	@Override
	public void draw(SpriteBatch batch) {
		// Lit in the game colour only when both ends read logic 1; otherwise grey.
		boolean powered = LogicSignalHelper.isLogic1(connections[0].getSignal().getVoltage()) && LogicSignalHelper.isLogic1(connections[1].getSignal().getVoltage());
		if(powered) for(int i = 0; i<sprites.size(); i++) sprites.get(i).setColor(assets.getGameColor());
		else for(int i = 0; i<sprites.size(); i++) sprites.get(i).setColor(new Color(0.5f, 0.5f, 0.5f, 1));
		for(int i = 0; i<sprites.size(); i++) sprites.get(i).draw(batch);
	}
	@Override
	public void drawBeforeBatch(ShapeRenderer renderer) {
		// Selection outline: a 0.8-wide band under the sprites along the three path segments.
		if(selected) {
			renderer.setColor(SimulatorConstans.selectedBackgroundColor);
			float size = 0.8f;
			renderer.rectLine(vec1, vec2, size);
			renderer.rectLine(vec2, vec3, size);
			renderer.rectLine(vec3, vec4, size);
		}
	}
	@Override
	public void drawAfterBatch(ShapeRenderer renderer) {
	}
	@Override
	public TouchDownEvent touchDown(float x, float y, SimulatorTool tool) {
		Vector2 cursor = new Vector2(x, y);
		wasSelected = selected;
		// Ends are tested before the body, so a touch near an end counts as that end. Only the
		// MOUSE tool reacts.
		if(tool == SimulatorTool.MOUSE) {
			lastTouchID = 0;
			if(isTouchedConnection(connections[0].pos, cursor)) {
				lastTouchID = 2; 
				return new TouchDownEvent(connections[0], 1);
			}
			if(isTouchedConnection(connections[1].pos, cursor)) {
				lastTouchID = 3;
				return new TouchDownEvent(connections[1], 1);
			}
			if(isTouchedWire(cursor)) {
				lastTouchID = 1;
				return new TouchDownEvent(1);
			}
		}
		return new TouchDownEvent(0);
	}
	@Override
	public int touchDragged(float x, float y, float deltaX, float deltaY, SimulatorTool tool) {
		Vector2 cursor = new Vector2(x, y);
		if(tool == SimulatorTool.MOUSE) {
			// Whole-wire drag: each non-wire device on either end moves once, and the devices list
			// keeps a device on both ends from moving twice.
			if(lastTouchID == 1) { 
				//When we move with nodes we only move nodes which are not wires in connection.
				Vector2 pos0 = new Vector2(connections[0].pos).add(deltaX, deltaY);
				Vector2 pos1 = new Vector2(connections[1].pos).add(deltaX, deltaY);
				ArrayList<SimulatorDevice> devices = new ArrayList<>();
				for(int j = 0; j<2; j++) for(int i = 0; i<connections[j].getDevicesConnected().size(); i++) {
					if(!(connections[j].getDevicesConnected().get(i) instanceof SimulatorWireI) && !devices.contains(connections[j].getDevicesConnected().get(i))) {
						connections[j].getDevicesConnected().get(i).move(deltaX, deltaY);
						devices.add(connections[j].getDevicesConnected().get(i));
					}
				}
				// Replacing pos on the shared connection moves that point for every wire on it, so
				// those wires rebuild their sprites below.
				connections[0].pos = pos0;
				connections[1].pos = pos1;
				setSprites();
				for(int j = 0; j<2; j++) for(int i = 0; i<connections[j].getDevicesConnected().size(); i++) {
					if(connections[j].getDevicesConnected().get(i) instanceof SimulatorWireI) {
						((SimulatorWireI) connections[j].getDevicesConnected().get(i)).setSprites();
					}
				}
			}
			if(lastTouchID == 2 || lastTouchID == 3) {
				// Maps lastTouchID 2 or 3 to end index 0 or 1.
				int con = lastTouchID - 2;
				boolean isOnlyWire = true;
				for(int i = 0; i<connections[con].getDevicesConnected().size(); i++) {
					if(!(connections[con].getDevicesConnected().get(i) instanceof SimulatorWireI)) {
						isOnlyWire = false; break;
					}
				}
				// An end held by a non-wire device is pulled off it into a fresh connection of its
				// own and highlighted; ends shared only with wires keep dragging their shared
				// point.
				if(!isOnlyWire) {
					disconnect(con);
					connections[con].setDrawType(1);
				}
				else if(!isOnlyWire) {setSprites(); return 0;}
				connections[con].setPosition(x, y);
				System.out.println("CI{ " + connections[con].getDevicesConnected().size());
				for(int i = 0; i<connections[con].getDevicesConnected().size(); i++) {
					if(connections[con].getDevicesConnected().get(i)!=this) {
						if(connections[con].getDevicesConnected().get(i) instanceof SimulatorWireI) {
							((SimulatorWireI)connections[con].getDevicesConnected().get(i)).setSprites();
						}
					}
				}
				// Only a free end snaps: it jumps to any other device's connection within 0.5 of
				// the cursor that canConnectWith allows. Snapping only moves the point; touchUp
				// does the joining.
				if(connections[con].getDevicesConnected().size() == 1) {
					int size = listener.getDevices().size();
					for(int i = 0; i<size; i++) {
						SimulatorDevice device = listener.getDevices().get(i);
						if(device == this) continue;
						// Every other wire rebuilds its sprites during the scan.
						if(device instanceof SimulatorWireI) ((SimulatorWireI) device).setSprites();
						SimulatorConnection[] connections = device.getConnections();
						for(SimulatorConnection connection : connections) {
							if(connection.pos.dst(cursor)<0.5f) {
								if(canConnectWith(device, connection, con)) {
									this.connections[con].pos.set(connection.pos);
								}
							}
						}
					}
				}
				setSprites();
			}
		}
		return 0;
	}
	/**
	 * Takes this wire off the shared connection and gives it a fresh one at the same spot, so the
	 * other devices keep the old connection.
	 */
	public void disconnect(int con) {
		System.err.println("DISCONNECTING " + con);
		connections[con].setDrawType(0);
		connections[con].removeSimulatorDevice(thisdevice);
		Vector2 pos = new Vector2(connections[con].pos);
		connections[con] = new SimulatorConnection(listener.getConnectionAssets(), thisdevice, pos);
	}
	@Override
	public void move(float deltaX, float deltaY) {
		// An end moves only if no non-wire device sits on it; ends on a device are left for that
		// device to place.
		boolean c0 = true;
		boolean c1 = true;
		for(int j = 0; j<2; j++) for(int i = 0; i<connections[j].getDevicesConnected().size(); i++) {
			if(!(connections[j].getDevicesConnected().get(i) instanceof SimulatorWireI)) {
				if(j == 0) c0 = false;
				if(j == 1) c1 = false;
			}
		}
		if(c0) connections[0].pos.add(deltaX, deltaY);
		if(c1) connections[1].pos.add(deltaX, deltaY);
		for(int j = 0; j<2; j++) for(int i = 0; i<connections[j].getDevicesConnected().size(); i++) {
			if(connections[j].getDevicesConnected().get(i) instanceof SimulatorWireI) {
				((SimulatorWireI) connections[j].getDevicesConnected().get(i)).setSprites();
			}
		}
		setSprites();
	}
	public boolean isTouchedConnection(Vector2 conpos, Vector2 cursor) {
		return (cursor.dst(conpos)<SimulatorConstans.CONNECTION_RADIUS);
	}
	/**
	 * A hit is within 0.4 of any of the three path segments, using corners from the last
	 * setSprites.
	 */
	public boolean isTouchedWire(Vector2 cursor) {
		double distance;
		distance = SimulatorFunctions.shortestDistance(vec1.x, vec1.y, vec2.x, vec2.y, cursor.x, cursor.y);
		if(distance < 0.4f) return true;
		distance = SimulatorFunctions.shortestDistance(vec2.x, vec2.y, vec3.x, vec3.y, cursor.x, cursor.y);
		if(distance < 0.4f) return true;
		distance = SimulatorFunctions.shortestDistance(vec3.x, vec3.y, vec4.x, vec4.y, cursor.x, cursor.y);
		if(distance < 0.4f) return true;
		return false;
	}
	@Override
	public int touchUp(float x, float y, SimulatorTool tool) {
		// After dragging an end that has no other devices, takes over the first allowed connection
		// of another device within 0.5 of that end, registering this wire there in place of its
		// own connection.
		int d = listener.getDevices().size();
		for(int i = 0; i<d; i++) {
			SimulatorDevice device = listener.getDevices().get(i);
			if(device == this) continue;
			for (SimulatorConnection connection : device.getConnections()) {
				if(connections[0].getDevicesConnected().size() == 1 && lastTouchID == 2) {
					if(connection.pos.dst(connections[0].pos) < 0.5f) {
						if(canConnectWith(device, connection, 0)) {
							connections[0].removeSimulatorDevice(this);
							connections[0] = connection;
							connection.addSimulatorDevice(this);
							// Keeps the joined connection highlighted while the wire stays
							// selected.
							if(selected) connection.setDrawType(1);
						}
					}
				}
				if(connections[1].getDevicesConnected().size() == 1 && lastTouchID == 3) {
					if(connection.pos.dst(connections[1].pos) < 0.5f) {
						if(canConnectWith(device, connection, 1)) {
							connections[1].removeSimulatorDevice(this);
							connections[1] = connection;
							connection.addSimulatorDevice(this);
							if(selected) connection.setDrawType(1);
						}
					}
				}
			}
		}
		// Clears the touch state so a later drag without touchDown does nothing.
		lastTouchID = 0;
		return 0;
	}
	/**
	 * Decides whether end con0 may join connection; con1 is the opposite end.
	 */
	private boolean canConnectWith(SimulatorDevice device, SimulatorConnection connection, int con0) {
		int con1 = 0; if(con0 == 0) con1 = 1;
		SimulatorConnection otherCon = connections[con1];
		// Refuses when a wire on the target connection already has this wire's opposite end, so
		// two wires would join the same pair of points.
		for(int i = 0; i<connection.getDevicesConnected().size(); i++) {
			if(connection.getDevicesConnected().get(i) instanceof SimulatorWireI) {
				SimulatorConnection[] cons = ((SimulatorWireI)connection.getDevicesConnected().get(i)).getConnections();
				if(cons[0] == connections[con1] || cons[1] == connections[con1]) {
					System.out.println("RETURNUEJ FALSE");
					return false;	
				}
			}
		}
		// Also refuses a wire device that already sits on this wire's opposite end.
		if(device instanceof SimulatorWireI) {
			for(int i = 0; i<connections[con1].getDevicesConnected().size(); i++) {
				System.out.println("PIE " + i);
				if(connections[con1].getDevicesConnected().get(i) == device) {
					return false;	
				}
			}
		}
		return true;
	}
	@Override
	public int longTouchDown(float x, float y, SimulatorTool tool) {
		Vector2 cursor = new Vector2(x, y);
		// Menus open only for a selected wire; an end is tested before the body.
		if(selected) {
			for(int i = 0; i<2; i++) {
				if(isTouchedConnection(connections[i].pos, cursor)) {
					SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
					layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
						@Override
						public void fire() {
							// Delete unhooks the wire from both ends and drops it from the device
							// list.
							for(SimulatorConnection connection : connections) connection.removeSimulatorDevice(thisdevice);
							listener.getDevices().remove(thisdevice);
							layer.layer.close();
						}
					});
					// Disconnect is offered only when another device shares the end, and gives
					// this end a fresh connection at the same spot.
					if(connections[i].getDevicesConnected().size() > 1) {
						final int conNum = i;
						layer.addItem(Main.getLanguage().getString("Disconnect"), new Listener() {
							@Override
							public void fire() {
								connections[conNum].removeSimulatorDevice(thisdevice);
								Vector2 pos = new Vector2(connections[conNum].pos);
								connections[conNum] = new SimulatorConnection(listener.getConnectionAssets(), thisdevice, pos);
								layer.layer.close();
							}
						});
						if(connections[i].getDevicesConnected().size() == 2) {
							//We are in the middle of wires. We can merge those.
							for(SimulatorDevice device : connections[i].getDevicesConnected()) {
								if(device == thisdevice) continue;
								if(device instanceof SimulatorWireI) {
									int con = i;
									layer.addItem(Main.getLanguage().getString("Merge"), new Listener() {
										@Override
										public void fire() {
											SimulatorWireI wire = (SimulatorWireI) device;
											// con2 is the other wire's far end. For this wire A-B
											// and the other wire B-C, this wire becomes A-C and
											// the other wire is removed from its connections and
											// the device list.
											int con2 = 1; if(wire.getConnections()[1] == connections[con]) con2 = 0;
											//set connection
											connections[con].removeSimulatorDevice(thisdevice);
											connections[con] = wire.getConnections()[con2];
											connections[con].addSimulatorDevice(thisdevice);
											//remove from other wire
											wire.getConnections()[0].removeSimulatorDevice(device);
											wire.getConnections()[1].removeSimulatorDevice(device);
											//remove other wire from device list
											listener.getDevices().remove(device);
											//refresh this
											setSprites();
											//close layer
											layer.layer.close();
											listener.resetSelection();
										}
									});
								}	
							}
						}
					}
					listener.getMain().ui.addAndShowLayer(layer.layer);
					return 1;
				}
			}
			if(isTouchedWire(cursor)) {
				SimulatorLongClickLayer layer = new SimulatorLongClickLayer(listener.getMain());
				layer.addItem(Main.getLanguage().getString("Delete"), new Listener() {
					@Override
					public void fire() {
						for(SimulatorConnection connection : connections) connection.removeSimulatorDevice(thisdevice);
						listener.getDevices().remove(thisdevice);
						layer.layer.close();
					}
				});
				layer.addItem(Main.getLanguage().getString("Split"), new Listener() {
					@Override
					public void fire() {
						// Split cuts at the midpoint of the two ends, not along the elbow path.
						Vector2 center = new Vector2((connections[0].pos.x+ connections[1].pos.x)/2, (connections[0].pos.y + connections[1].pos.y)/2);
						// The new wire takes over end 1; this wire ends at a new midpoint
						// connection that both wires share.
						SimulatorLinearWire wire2 = new SimulatorLinearWire(listener, assets);
						connections[1].removeSimulatorDevice(thisdevice);
						connections[1].addSimulatorDevice(wire2);
						wire2.connections[1] = connections[1];
						SimulatorConnection con1 = new SimulatorConnection(listener.getConnectionAssets(), thisdevice, center);
						wire2.connections[0] = con1;
						con1.addSimulatorDevice(wire2);
						connections[1] = con1;
						setSprites();
						wire2.setSprites();
						listener.getDevices().add(wire2);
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
	public void setSelected(boolean selected) {
		// Draw type 1 highlights both ends while selected, 0 returns them to normal.
		this.selected = selected;
		for(SimulatorConnection connection : connections) {
			connection.setDrawType(selected?1:0);
		}
	}
	@Override
	public void refresh() {
		setSprites();
	}
	public void setConnection(int con, SimulatorConnection connection) {
		connections[con] = connection;
	}
	@Override
	public void save(int index, SimulatorSaveListener saveListener, ProfileContent content) {
		// Writes a fixed text entry with only the index; no position or connection data.
		content.addText("SimulatorDevice" + "|" + "SimulatorLinearWire" + "," + index + "=" + "null");
	}
	@Override
	public void setShowConnections(boolean show) {
		
	}
	@Override
	public SimulatorConnection[] getConnections() {
		return connections;
	}
	@Override
	public LogicDevice getLogicDevice() {
		return wire;
	}
	@Override
	public void saveJSON(int id, SimulatorSaveListener listener, JSONArray array) {
		// Stores this device's type id and project index next to the logic wire's own fields;
		// Loader reads the logic fields back.
		JDJSONObject object = new JDJSONObject("{}");
		object.put("id", getItemID());
		object.put("projectDeviceID", id);
		wire.saveJSON(listener, object);
		array.put(object);
	}
	public static class Loader implements SimulatorDeviceLoader {
		@Override
		public SimulatorDevice loadJSON(SimulatorLoadListener loadListener, JDJSONObject object) {
			// Returns null for other type ids so a different loader can handle the entry.
			if(object.getString("id").contentEquals(getItemID())) {
				JDJSONObject logicObject = object.getJDJSONObject("logicDevice");
				LogicSimpleWire wire = LogicSimpleWire.loadJSON(loadListener.getLogicLoadListener(), logicObject);
				SimulatorSimpleWireAssets assets = loadListener.getSimulatorTextures().SIMULATOR_SIMPLE_WIRE_ASSETS;
				// Ends come from the loader's node list by the logic wire's nodeID1 and nodeID2,
				// so wires naming the same id share one connection.
				SimulatorConnection[] connections = new SimulatorConnection[] {
						loadListener.getNodes().get(logicObject.getInt("nodeID1")),
						loadListener.getNodes().get(logicObject.getInt("nodeID2")),
				};
				wire.setConnections(connections);
				return new SimulatorLinearWire(loadListener.getDeviceListener(), wire, connections, assets);
			}
			return null;
		}
	}
	private static String getItemID() {
		return "SimulatorLinearWire";
	}
	@Override
	public float getX() {
		// Lower-left corner of the box around the two ends, matching setPosition.
		return Math.min(connections[0].pos.x, connections[1].pos.x);
	}
	@Override
	public float getY() {
		return Math.min(connections[0].pos.y, connections[1].pos.y);
	}
	@Override
	public boolean isSelected(int which) {
		// 0 asks for the current selection, 1 for the selection as it was at the last touchDown,
		// anything else is false.
		if(which == 0) return selected;
		if(which == 1) return wasSelected;
		return false;
	}
}
