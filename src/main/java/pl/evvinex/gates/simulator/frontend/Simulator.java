/*
 * Builds and drives the simulator screen. create queues its textures on the AssetManager, onLoad
 * polls until loading finishes, and onLoaded builds the SimulatorStage, the bottom toolbar and the
 * back-workspace button. Render, key, scroll and touch events are then forwarded to the stage,
 * with presses limited to the stage's screen rectangle. The toolbar opens the add-gate menu, a
 * tool selector that cycles on each click, a pause menu and a load/save dialog that chains to a
 * load dialog. loadedStageFile is shared by the load and save paths and names the user project
 * that Save overwrites.
 */
package pl.evvinex.gates.simulator.frontend;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.Engine.TimeoutHandler.TimeoutHandler;
import pl.evvinex.UIEngine.Layer;
import pl.evvinex.UIEngine.OnClickListener;
import pl.evvinex.UIEngine.OnKeyBackListener;
import pl.evvinex.UIEngine.OnRenderEvent;
import pl.evvinex.UIEngine.Renderer;
import pl.evvinex.UIEngine.Space;
import pl.evvinex.UIEngine.SpaceSize;
import pl.evvinex.UIEngine.Widget;
import pl.evvinex.UIEngine.animations.ready.BasicAnimation;
import pl.evvinex.UIEngine.animations.ready.BasicAnimationBack;
import pl.evvinex.UIEngine.touch.EventListener;
import pl.evvinex.UIEngineElements.Button;
import pl.evvinex.UIEngineElements.Dialog;
import pl.evvinex.UIEngineElements.Image;
import pl.evvinex.UIEngineElements.SmartTextField;
import pl.evvinex.UIEngineElements.TextField;
import pl.evvinex.UIEngineElements.VerticalScrollView;
import pl.evvinex.UIEngineElements.VerticalScrollViewItem;
import pl.evvinex.UIEngineLayouts.game.UIGame;
import pl.evvinex.UIEngineLayouts.game.UIGameInterface;
import pl.evvinex.gates.FileChooserLocal;
import pl.evvinex.gates.FileChooserLocalListener;
import pl.evvinex.gates.HelpLayerList;
import pl.evvinex.gates.Listener;
import pl.evvinex.gates.Main;
import pl.evvinex.gates.MustObjects;
import pl.evvinex.gates.simulator.frontend.addmenu.SimulatorAddGateMenu;
import pl.evvinex.gates.stage.itemdefinitions.StageItemCount;
import pl.evvinex.gates.util.IAP;

public class Simulator extends UIGame implements UIGameInterface, EventListener {
	SimulatorStage stage;
	SimulatorTextures stg;
	Main main;
	/**
	 * True only while pointer 0 is down and its press started inside the stage area. It decides
	 * whether drags and an outside release still reach the stage.
	 */
	private boolean touched;
	private Button prevWorkspaceButton;
	private SmartTextField helpText;
	/**
	 * The user project last loaded from the local folder. It is null until one is loaded and is
	 * reset to null when a built-in project is loaded; Save is enabled only when it is set.
	 */
	private FileHandle loadedStageFile;
	/**
	 * Updated once per frame in render. It is created in create, so it is null before that.
	 */
	private TimeoutHandler tHandler;

	private static final float dialogLeft = 0;
	/**
	 * Vertical offset passed to the load/save and load dialogs, but not to the pause dialog.
	 * Because it is static, the constructor sets it to 0 for every later instance too once premium
	 * is bought.
	 */
	private static float dialogUp = 0.07f;


	public Simulator(final Main main) {
		super(main.ui, false);
		this.main = main;
		forceCreate();

		if (IAP.premium.isBought()) dialogUp = 0;
	}

	@Override
	public void create(AssetManager manager) {
		// At this point assets are only queued; the textures become usable after stg.endLoading in
		// onLoaded.
		tHandler = new TimeoutHandler();
		stg = new SimulatorTextures(main, main.mo.gateTextures);
		stg.setLoading(manager);
	}

	@Override
	public boolean onLoad(AssetManager manager) {
		// AssetManager.update loads one step and returns true only once every queued asset is
		// loaded, so this reports completion to whoever polls it.
		return manager.update();
	}

	@Override
	public void onLoaded(AssetManager manager) {
		layer.setOnKeyback(new OnKeyBackListener() {
			@Override
			public void fire() {
				openPauseMenu();
			}
		});
		// Finishes the loading started in create. The SIMULATOR_ASSETS textures read below come
		// from stg after this call, so it must stay first.
		stg.endLoading(manager);
		Texture addIcon = stg.SIMULATOR_ASSETS.SIMULATOR_ADD_ICON;
		Texture gear = stg.SIMULATOR_ASSETS.SIMULATOR_SETTINGS;
		Texture pauseIcon = stg.SIMULATOR_ASSETS.SIMULATOR_PAUSE;
		Texture mouseIcon = stg.SIMULATOR_ASSETS.SIMULATOR_SELECTION_MOUSE;
		Texture loadSaveIcon = stg.SIMULATOR_ASSETS.SIMULATOR_LOAD_SAVE;
		stage = new SimulatorStage(this, main, main.mo.gateTextures, stg, main.mo.stageBackground);

		// The bar image covers the lower quarter of the screen, flipped 180 degrees. The help text
		// and toolbar sit on top of it.
		Image bar = new Image(new Space(0, 0.75f, 1, 0.25f, 0, 2), main.mo.BAR1);
		bar.setRotation(180);
		layer.add(bar);
		// The toolbar strip runs from 0.85 to the bottom. Its second part is cut at 0.25, 0.5 and
		// 0.75 into four equal cells, which hold add, the tool selector, load/save and pause in
		// that order.
		Space bottomBar = new Space(0, 0.85f, 1, 1 - 0.85f, 0, 2).crop(0, 0.1f);
		Space[] barParts = bottomBar.splitHorizontal(true, 0);
		barParts[0].splitVertical(true, 0.6f);
		Space[] allButtons = barParts[1].splitHorizontal(true, 0.25f, 0.50f, 0.75f);

		Button add = new Button(new Space(allButtons[0], addIcon), addIcon);
		Button selectMore = new Button(new Space(allButtons[1], mouseIcon), mouseIcon);
		Button loadSaveButton = new Button(new Space(allButtons[2], loadSaveIcon), loadSaveIcon);
		Button pause = new Button(new Space(allButtons[3], pauseIcon), pauseIcon);

		// Hidden until showBackWorkspaceButton is called. A click steps the stage back one
		// workspace and hides the button once only one workspace remains.
		prevWorkspaceButton = new Button(new Space(0, 0.7f, 0.15f, 0.14f, stg.SIMULATOR_ASSETS.SIMULATOR_BACK_WORKSPACE), stg.SIMULATOR_ASSETS.SIMULATOR_BACK_WORKSPACE);
		prevWorkspaceButton.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				stage.prevWorkspace();
				if (stage.workspaces.size() == 1) prevWorkspaceButton.visible = false;
			}
		});
		layer.add(prevWorkspaceButton);
		prevWorkspaceButton.visible = false;

		add.setFontColor(MustObjects.PEN_COLOR_1);
		selectMore.setFontColor(MustObjects.PEN_COLOR_1);
		loadSaveButton.setFontColor(MustObjects.PEN_COLOR_1);

		// The help row lies between the bar top and the toolbar (0.78 to 0.85). It starts with the
		// mouse-tool text, matching the mouse icon the selector button is created with.
		helpText = new SmartTextField(new Space(0, 0.78f, 1, 0.07f, 0, 2).crop(0, 0.1f), main.mo.BUTTON_FONT, "", true);
		helpText.setColor(MustObjects.PEN_COLOR_1);
		help(Main.getLanguage().getString("Mouse_tool"));
		layer.add(add, selectMore, loadSaveButton, pause, helpText);
		// Registers this as the layer's touch listener, so the touch methods below receive the
		// layer's input.
		layer.addTouchListener(this);

		// Each click moves the tool one step through the cycle MOUSE, SELECT_MORE,
		// SELECT_MORE_CLICK, OVERVIEW and back to MOUSE. Every step resets the stage mode, the
		// button icon and the help text together; any other mode makes the click do nothing.
		selectMore.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				if (stage.getSelectingMode() == SimulatorTool.MOUSE) {
					stage.resetSelectingMode(SimulatorTool.SELECT_MORE);
					selectMore.setTexture(stg.SIMULATOR_ASSETS.SIMULATOR_SELECTION_SELECT_MORE);
					help(Main.getLanguage().getString("Select_tool_drag"));
				} else if (stage.getSelectingMode() == SimulatorTool.SELECT_MORE) {
					stage.resetSelectingMode(SimulatorTool.SELECT_MORE_CLICK);
					selectMore.setTexture(stg.SIMULATOR_ASSETS.SIMULATOR_SELECTION_SELECT_MORE_TOUCH);
					help(Main.getLanguage().getString("Select_tool_touch"));
				} else if (stage.getSelectingMode() == SimulatorTool.SELECT_MORE_CLICK) {
					stage.resetSelectingMode(SimulatorTool.OVERVIEW);
					selectMore.setTexture(stg.SIMULATOR_ASSETS.SIMULATOR_SELECTION_MOVE);
					help(Main.getLanguage().getString("View_tool"));
				} else if (stage.getSelectingMode() == SimulatorTool.OVERVIEW) {
					stage.resetSelectingMode(SimulatorTool.MOUSE);
					selectMore.setTexture(stg.SIMULATOR_ASSETS.SIMULATOR_SELECTION_MOUSE);
					help(Main.getLanguage().getString("Mouse_tool"));
				}
			}
		});
		loadSaveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				openLoadSaveMenu();
			}
		});

		add.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				// Each click builds a new add-gate menu bound to the current stage.
				new SimulatorAddGateMenu(main, stage);
			}
		});
		pause.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				openPauseMenu();
			}
		});
		main.ads.showBannerAd();

		// A value of -1 means the first-time info was never shown. The banner is hidden while the
		// info layer is up and is shown again from its listener; the flag is then set to 0 and
		// saved, so this runs once per profile.
		if (main.profileSave.showedFirstInfoAboutSimulator == -1) {
			main.ads.hideBannerAd();
			main.showInfoLayer(Main.getLanguage().getString("first_time_simulator"), new Listener() {
				@Override
				public void fire() {
					main.ads.showBannerAd();
				}
			});
			main.profileSave.showedFirstInfoAboutSimulator = 0;
			main.profileSave.save();
		}

		// Disposes the simulator when its layer is removed from the UI.
		layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
			@Override
			public void fire() {
				dispose();
			}
		});
	}

	protected void help(String value) {
		helpText.setText(value);
	}

	/**
	 * Builds one scroll-list row for an item count: icon, name, current count and plus/minus
	 * buttons. Both buttons change ic.count directly and then clamp it to at least minCount. For
	 * example, with minCount 2, minus on count 2 gives 1 and is raised back to 2, and plus on
	 * count 0 gives 1 and is raised to 2.
	 */
	private Widget getSv(VerticalScrollView sv, final StageItemCount ic) {
		VerticalScrollViewItem item = new VerticalScrollViewItem(sv, 0.1f, 0.7f, 0.8f, 0.9f);
		item.clickable = false;
		TextField textField = new TextField(item.getPreSpaces()[1].getWidth(), main.mo.BUTTON_FONT, ic.name, 8, false, false);
		textField.color = Color.RED;
		// getPreSpaces supplies the name width before init, and getSpaces supplies the cells the
		// widgets below are placed in after it. The row height is 0.15 and the second size follows
		// the name field's height.
		item.init(new SpaceSize(0, 0.15f, 0).height, new SpaceSize(0, textField.height, 1));
		textField.setSpace(item.getSpaces()[1]);
		textField.setVerticalAlign(true, 0.5f);

		Image iconImage = new Image(new Space(item.getSpaces()[0], ic.def.getTexture(0)), ic.def.getTexture(0));
		final Button countButton = new Button(item.getSpaces()[2], main.mo.BUTTON_SQUARE_1, String.valueOf(ic.count), main.mo.BUTTON_FONT);
		Button add = new Button(item.getSpaces()[3], main.mo.BUTTON_SQUARE_1, "+", main.mo.BUTTON_FONT);
		Button remove = new Button(item.getSpaces()[4], main.mo.BUTTON_SQUARE_1, "-", main.mo.BUTTON_FONT);
		countButton.setFontColor(MustObjects.PEN_COLOR_1);
		add.setFontColor(MustObjects.PEN_COLOR_1);
		remove.setFontColor(MustObjects.PEN_COLOR_1);
		textField.color = MustObjects.PEN_COLOR_1;
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				ic.count++;
				if (ic.count < ic.minCount) ic.count = ic.minCount;
				countButton.setText(String.valueOf(ic.count));
			}
		});
		remove.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				ic.count--;
				if (ic.count < ic.minCount) ic.count = ic.minCount;
				countButton.setText(String.valueOf(ic.count));
			}
		});
		item.add(iconImage, textField, countButton, add, remove);
		return item;
	}

	@Override
	public void render(Renderer renderer) {
		// Timeouts advance once per frame before drawing. The sprite batch is begun here and the
		// stage draws into it.
		tHandler.update();
		renderer.beginSpriteBatch();
		stage.draw(renderer);
	}

	@Override
	public void dispose() {
		System.out.println("DISPOSING SIMULATOR");
		super.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Keys go only to the stage. Every input method here returns false, so none of them
		// reports its event as consumed.
		stage.keyDown(keycode);
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// A new press of pointer 0 clears the flag first, so a press outside the stage stops later
		// drags from being forwarded.
		if (pointer == 0) touched = false;
		// Only touches inside the stage area are forwarded to the stage
		if (screenX > stage.screenX && screenY > stage.screenY && screenY < stage.screenMaxY && screenX < stage.screenMaxX) {
			stage.touchDown(screenX, screenY, 1, pointer);
			if (pointer == 0) touched = true;
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		// Flips libGDX's top-down screen Y to bottom-up. With a 1080-pixel-high window, screenY
		// 100 becomes 980. The touch methods get screenY already flipped by UITouch.
		stage.mouseMoved(screenX, Gdx.graphics.getHeight() - screenY);
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		stage.rolled(amount);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// wasTouched is captured before touched is cleared. This way a drag that began inside the
		// stage but ends outside still delivers its release to the stage, and releases inside the
		// area are forwarded either way.
		boolean wasTouched = pointer == 0 && touched;
		if (pointer == 0) touched = false;
		if (wasTouched || (screenX > stage.screenX && screenY > stage.screenY && screenY < stage.screenMaxY && screenX < stage.screenMaxX))
			stage.touchUp(screenX, screenY, 0, pointer, true);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Drags are forwarded for any pointer, but only while pointer 0's press began inside the
		// stage. Unlike presses, their coordinates are not checked against the stage area.
		if (touched) stage.touchDragged(screenX, screenY, pointer);
		return false;
	}

	protected void openPauseMenu() {
		// The banner stays hidden while paused and is shown again by Return to editor.
		main.ads.hideBannerAd();
		final Layer l1;
		l1 = new Layer(main.ui);
		l1.setOnKeybackClose(true);
		l1.setShowingAnimation(new BasicAnimation());
		l1.setHideAnimation(new BasicAnimationBack());
		Dialog pauseDialog = new Dialog(0.8f, 0.85f, main.mo.DIALOG_MAIN, 0.05f, 0.06f);
		// The top 15% of the dialog holds the title, and the rest is split into thirds for the
		// three buttons.
		Space[] titleSpaces = pauseDialog.space.splitVertical(true, 0.15f);
		SmartTextField title = new SmartTextField(titleSpaces[0].crop(0.1f, 0.1f), main.mo.BUTTON_FONT, Main.getLanguage().getString("Pause"), true);
		title.setColor(MustObjects.PEN_COLOR_1);


		Space[] allButtons = titleSpaces[1].splitVertical(true, 0.33f, 0.66f);
		Button returnToEditor = new Button(new Space(allButtons[0], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Return_to_editor"), main.mo.BUTTON_FONT);
		returnToEditor.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				main.ads.showBannerAd();
				l1.close();
			}
		});
		returnToEditor.setFontColor(MustObjects.PEN_COLOR_1);
		Button help = new Button(new Space(allButtons[1], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Help"), main.mo.BUTTON_FONT);
		help.setFontColor(MustObjects.PEN_COLOR_1);
		help.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				// Opens help without closing the pause dialog.
				new HelpLayerList(main, false).show();
			}
		});
		Button mainMenu = new Button(new Space(allButtons[2], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Main_menu"), main.mo.BUTTON_FONT);
		mainMenu.setFontColor(MustObjects.PEN_COLOR_1);
		mainMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				// stage.onClose runs before the main menu is shown and before either layer is
				// closed.
				stage.onClose();
				main.showMenu(0, 0, null);
				layer.close();
				l1.close();
			}
		});
		pauseDialog.add(returnToEditor);
		pauseDialog.add(help);
		pauseDialog.add(mainMenu);
		pauseDialog.add(title);
		l1.add(pauseDialog);
		main.ui.addAndShowLayer(l1);
	}

	protected void openLoadSaveMenu() {
		final Layer l1;
		l1 = new Layer(main.ui);
		l1.setOnKeybackClose(true);
		l1.setShowingAnimation(new BasicAnimation());
		l1.setHideAnimation(new BasicAnimationBack());
		Dialog loadSaveDialog = new Dialog(0.8f, 0.85f, main.mo.DIALOG_MAIN, 0.05f, 0.06f, dialogLeft, dialogUp);
		Space[] titleSpaces = loadSaveDialog.space.splitVertical(true, 0.15f);
		SmartTextField title = new SmartTextField(titleSpaces[0].crop(0.1f, 0.1f), main.mo.BUTTON_FONT, Main.getLanguage().getString("Load/save_dialog"), true);
		title.setColor(MustObjects.PEN_COLOR_1);

		// The top 80% holds Load, Save and Save as in thirds, and the bottom 20% holds Back.
		Space[] allButtons = titleSpaces[1].splitVertical(true, 0.8f);
		Space[] topButtons = allButtons[0].splitVertical(true, 0.333f, 0.666f);
		Button loadButton = new Button(new Space(topButtons[0], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Load/manage"), main.mo.BUTTON_FONT);
		loadButton.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				openLoadLocalLayer(l1);
			}
		});
		loadButton.setFontColor(MustObjects.PEN_COLOR_1);
		Button saveButton = new Button(new Space(topButtons[1], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Save"), main.mo.BUTTON_FONT);
		// This is decided each time the menu is built. Save is greyed out and unclickable unless a
		// user project has been loaded.
		if (loadedStageFile == null) {
			saveButton.setAlpha(0.5f);
			saveButton.setFontColor(Color.GRAY);
			saveButton.setClickable(false);
		} else {
			saveButton.setFontColor(MustObjects.PEN_COLOR_1);
		}
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				// The target file is captured at click time. The stage is written only after the
				// user confirms the overwrite, and a main.save result of 0 counts as success.
				final FileHandle file = loadedStageFile;
				main.showQuestionInfo(Main.getLanguage().getString("Overwrite?"), Main.getLanguage().getString("Yes"), Main.getLanguage().getString("No"), new Listener() {
					@Override
					public void fire() {
						if (main.save(stage, false, file) == 0) {
							main.showInfoLayer(Main.getLanguage().getString("Project_saved") + "!");
						} else {
							main.showErrorLayer(Main.getLanguage().getString("Error_occured_during_saving"));
						}
					}
				}, new Listener() {
					@Override
					public void fire() {
					}
				});
			}
		});
		Button saveAsButton = new Button(new Space(topButtons[2], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Save_as"), main.mo.BUTTON_FONT);
		saveAsButton.setFontColor(MustObjects.PEN_COLOR_1);
		saveAsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				Input.TextInputListener inputListener = new Input.TextInputListener() {
					@Override
					public void input(String text) {
						// Blank names and names containing a slash or backslash get the saving
						// error. Otherwise the name maps to local storage, for example "adder"
						// becomes usersimulatorstages/adder.lgs.
						if (text.trim().isEmpty() || text.contains("/") || text.contains("\\")) {
							main.showErrorLayer(Main.getLanguage().getString("Error_occured_during_saving"));
							return;
						}
						final FileHandle file = Gdx.files.local("usersimulatorstages/" + text + ".lgs");
						// An existing name asks for confirmation before overwriting, and a new
						// name is saved at once.
						if (file.exists()) {
							main.showQuestionInfo(Main.getLanguage().getString("This_name_is_already_chosen_overwrite"), Main.getLanguage().getString("Yes"), Main.getLanguage().getString("No"), new Listener() {
								@Override
								public void fire() {
									if (main.save(stage, false, file) == 0) {
										main.showInfoLayer(Main.getLanguage().getString("Project_saved") + "!");
									} else {
										main.showErrorLayer(Main.getLanguage().getString("Error_occured_during_saving"));
									}
								}
							}, new Listener() {
								@Override
								public void fire() {
								}
							});
						} else {
							if (main.save(stage, false, file) == 0) {
								main.showInfoLayer(Main.getLanguage().getString("Project_saved") + "!");
							} else {
								main.showErrorLayer(Main.getLanguage().getString("Error_occured_during_saving"));
							}
						}

					}

					@Override
					public void canceled() {

					}
				};
				// libGDX shows the text prompt and delivers the result later through input.
				// Cancelling does nothing.
				Gdx.input.getTextInput(inputListener, Main.getLanguage().getString("Write_project_name"), "", "");

			}
		});
		Button backButton = new Button(new Space(allButtons[1], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Back"), main.mo.BUTTON_FONT);
		backButton.setFontColor(MustObjects.PEN_COLOR_1);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				l1.close();
			}
		});
		loadSaveDialog.add(loadButton);
		loadSaveDialog.add(saveButton);
		loadSaveDialog.add(saveAsButton);
		loadSaveDialog.add(backButton);
		loadSaveDialog.add(title);
		l1.add(loadSaveDialog);
		main.ui.addAndShowLayer(l1);
	}

	public void openLoadLocalLayer(final Layer prev) {
		final Layer l1;
		l1 = new Layer(main.ui);
		l1.setOnKeybackClose(true);
		l1.setShowingAnimation(new BasicAnimation());
		l1.setHideAnimation(new BasicAnimationBack());
		Dialog loadDialog = new Dialog(0.8f, 0.85f, main.mo.DIALOG_MAIN, 0.05f, 0.06f, dialogLeft, dialogUp);
		Space[] titleSpaces = loadDialog.space.splitVertical(true, 0.15f);
		SmartTextField title = new SmartTextField(titleSpaces[0].crop(0.1f, 0.1f), main.mo.BUTTON_FONT, Main.getLanguage().getString("Load"), true);
		title.setColor(MustObjects.PEN_COLOR_1);

		// Rows are split at 0.4 and 0.8: two large rows for built-in and user projects and a
		// smaller one for Back.
		Space[] allButtons = titleSpaces[1].splitVertical(true, 0.4f, 0.8f);

		Button buildinButton = new Button(new Space(allButtons[0], main.mo.BUTTON_1), main.mo.BUTTON_1, Main.getLanguage().getString("Build-in_projects"), main.mo.BUTTON_FONT);
		buildinButton.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				// Loading a built-in project clears loadedStageFile, so Save stays disabled for
				// it. Both this layer and the load/save layer passed as prev are closed.
				new SimulatorBuildinStagesLayer(main, new SimulatorBuildinStageListener() {
					@Override
					public void choosed(FileHandle file) {
						loadedStageFile = null;
						stage.load(file);
						l1.close();
						prev.close();
					}
				}).show();
			}
		});
		buildinButton.setFontColor(MustObjects.PEN_COLOR_1);
		Button userButton = new Button(new Space(allButtons[1], main.mo.BUTTON_1), main.mo.BUTTON_1,Main.getLanguage().getString("User_projects"), main.mo.BUTTON_FONT);
		userButton.setFontColor(MustObjects.PEN_COLOR_1);
		userButton.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				// Lists the local usersimulatorstages folder. The chosen file becomes
				// loadedStageFile, so a later Save overwrites it.
				new FileChooserLocal(Main.getLanguage().getString("Choose_project") + ":", main, Gdx.files.local("usersimulatorstages"), new FileChooserLocalListener() {
					@Override
					public boolean fileChoose(FileHandle file) {
						loadedStageFile = file;
						stage.load(file);
						l1.close();
						prev.close();
						return true;
					}
				}).show();
			}
		});
		Button backButton = new Button(new Space(allButtons[2], main.mo.BUTTON_1), main.mo.BUTTON_1,Main.getLanguage().getString("Back"), main.mo.BUTTON_FONT);
		backButton.setFontColor(MustObjects.PEN_COLOR_1);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void fire() {
				l1.close();
			}
		});
		loadDialog.add(buildinButton);
		loadDialog.add(userButton);
		loadDialog.add(backButton);
		loadDialog.add(title);
		l1.add(loadDialog);
		main.ui.addAndShowLayer(l1);
	}

	public void showBackWorkspaceButton() {
		// Makes the back-workspace button visible. Its own click handler hides it again when the
		// stage is back to one workspace.
		prevWorkspaceButton.visible = true;
	}
}
