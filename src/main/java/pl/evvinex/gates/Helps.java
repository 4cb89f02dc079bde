/*
 * Builds the app's help tree. Each Help node gets a localized title from Main.getLanguage(). Leaf
 * nodes also get a HelpListener whose fire method assembles a new HelpLayer from a colour, images
 * and localized text. Nodes without a listener act as groups and receive their children through
 * addHelps; load wires the game-tutorial, gate and simulator branches and finally stores five
 * top-level nodes in helps. Textures a page needs are created inside fire and disposed from that
 * layer's on-remove-from-UI callback, so their lifetime follows the layer rather than this object.
 * The constructor creates no nodes, so load must run before any field here is read.
 */
package pl.evvinex.gates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import pl.evvinex.UIEngine.OnRenderEvent;

/**
 * Keeps every Help node in a field, so other code can reach single pages directly. The gate pages
 * and game-tutorial steps are public; the simulator pages are private and are reachable only
 * through the tree rooted in helps.
 */
public class Helps{
    /**
     * Top-level list of help nodes. It is null until load finishes, then holds exactly five
     * entries in this order: game tutorial, simulator, gates, privacy policy, about. The last two
     * exist only in this array, because load keeps them in local variables.
     */
    Help[] helps;
    private final float imageSize;
    /**
     * load gives these three nodes no listener. They are filled only through addHelps, after all
     * of their child pages have been created.
     */
    private Help tutorial_game, tutorial_simulator, tutorial_gates;
    /**
     * Simulator item pages. tutorial_simulator_items has no listener and is the group for the
     * other five; tutorial_simulator_gates is itself a group that reuses the public gate pages.
     */
    private Help tutorial_simulator_wire, tutorial_simulator_gates, tutorial_simulator_generator, tutorial_simulator_switch, tutorial_simulator_lamp, tutorial_simulator_items;
    /**
     * tutorial_simulator_selecting_modes is the group for the five selecting-mode pages. The
     * loading, saving, camera and multiple-selection pages each have their own listener and hang
     * directly under tutorial_simulator.
     */
    private Help tutorial_simulator_loading, tutorial_simulator_saving, tutorial_simulator_move_camera_zoom, tutorial_simulator_selecting_multiple_items, tutorial_simulator_selecting_modes_change, tutorial_simulator_selecting_modes_mouse;
    private Help tutorial_simulator_selecting_modes_view, tutorial_simulator_selecting_modes_select_touch, tutorial_simulator_selecting_modes_select, tutorial_simulator_selecting_modes, tutorial_simulator_adding_items;
    /**
     * Simulator pages on editing the circuit. Each one builds its layer from one or more textures
     * plus localized descriptions. The modules page uses a button instead of images.
     */
    private Help tutorial_simulator_deleting_item, tutorial_simulator_disconnecting_items, tutorial_simulator_joining_items, tutorial_simulator_modules;
    /**
     * Gate reference pages. Each one shows a gate texture taken from main, a description and a
     * truth-table image. AND1 through XNOR1 are added both to the simulator gate group and to
     * tutorial_gates, and StartGate1 and EndGate1 to both tutorial_game and tutorial_gates. One
     * object therefore sits under several parents.
     */
    public Help AND1, NAND1, NOT1, OR1, NOR1, XOR1, XNOR1, StartGate1, EndGate1;
    /**
     * Step pages of the game tutorial, built in load. Most pair one image from the tutorial folder
     * with a single localized description; tutorial_more_help has text only.
     */
    public Help tutorial_pan, tutorial_gates_bar, tutorial_placeholder, tutorial_dropping_gate, tutorial_dropped_gate, tutorial_moving_editing_gate, tutorial_replacing_gate, tutorial_what_to_do1, tutorial_how_to_check, tutorial_more_help, tutorial_two_bits;

    /**
     * Only fixes imageSize. Every Help node, and the helps array, stays null until load is called
     * with a Main whose shared values are ready.
     */
    public Helps(final Main main){
        imageSize = 1;
    }

    /**
     * Creates every Help node and listener, then links groups to children and fills helps.
     * Children must exist before a parent's addHelps call, because addHelps receives the field
     * values at that moment. On a first call an early addHelps would get nulls. Calling load again
     * replaces every node and the helps array with new objects, so references taken from the old
     * tree keep pointing at the old nodes.
     */
    public void load(final Main main){

        // Group root for the game tutorial. It gets no listener, and its twelve children are
        // attached near the end of load, after every step page and the Start/End gate pages exist.
        tutorial_game = new Help(Main.getLanguage().getString("help_tutorial_game"));

        // Group root for the gate reference pages. It gets no listener; its nine children are
        // attached after all gate pages are built.
        tutorial_gates = new Help(Main.getLanguage().getString("help_tutorial_gates"));

        // First page to use the common pattern: the title key doubles as the layer heading, one
        // tutorial image is loaded, and a description follows below it.
        tutorial_two_bits = new Help(Main.getLanguage().getString("help_tutorial_two_bits"));
        // The listener builds nothing until fire is called. Each call creates a fresh HelpLayer
        // and a fresh Texture, so no GPU resource is held while the page is closed.
        tutorial_two_bits.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                // The heading uses the same key as the Help title above, so both change together
                // when the translation changes.
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_two_bits"));
                // Every layer in this class takes its colour from PEN_COLOR_1 reached through
                // main.mo, so all pages share one text colour.
                layer.setColor(main.mo.PEN_COLOR_1);
                // The texture is loaded from the internal assets on every fire call. Two openings
                // give two separate Texture objects, and each is released by its own layer's
                // callback.
                Texture t = new Texture(Gdx.files.internal("tutorial/11.png"));
                // Linear filtering for both minification and magnification smooths the picture
                // when it is drawn at a size different from the file's own.
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.7f);
                layer.addText(Main.getLanguage().getString("help_tutorial_two_bits_desc1"));
                // The callback captures t and disposes it once this layer is removed from the UI.
                // Without it, every opening would leave one more texture in GPU memory.
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                // Returns the new layer to whoever fired the listener. Nothing is cached here, so
                // the next fire builds everything again.
                return layer;
            }
        });

        // Same pattern as the two-bits page, using tutorial/10.png and its own description key.
        tutorial_pan = new Help(Main.getLanguage().getString("help_tutorial_pan"));
        tutorial_pan.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                // The heading is again the same key as the Help title; only the key, image path
                // and description change between these tutorial pages.
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_pan"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("tutorial/10.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.7f);
                layer.addText(Main.getLanguage().getString("help_tutorial_pan_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, using tutorial/1.png and the gates_bar description key.
        tutorial_gates_bar = new Help(Main.getLanguage().getString("help_tutorial_gates_bar"));
        tutorial_gates_bar.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_gates_bar"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("tutorial/1.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.7f);
                layer.addText(Main.getLanguage().getString("help_tutorial_gates_bar_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, using tutorial/2.png and the placeholder description key.
        tutorial_placeholder = new Help(Main.getLanguage().getString("help_tutorial_placeholder"));
        tutorial_placeholder.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_placeholder"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("tutorial/2.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.7f);
                layer.addText(Main.getLanguage().getString("help_tutorial_placeholder_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, using tutorial/4.png and the dropping_gate description key.
        tutorial_dropping_gate = new Help(Main.getLanguage().getString("help_tutorial_dropping_gate"));
        tutorial_dropping_gate.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_dropping_gate"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("tutorial/4.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.7f);
                layer.addText(Main.getLanguage().getString("help_tutorial_dropping_gate_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, using tutorial/5.png and the dropped_gate description key.
        tutorial_dropped_gate = new Help(Main.getLanguage().getString("help_tutorial_dropped_gate"));
        tutorial_dropped_gate.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_dropped_gate"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("tutorial/5.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.7f);
                layer.addText(Main.getLanguage().getString("help_tutorial_dropped_gate_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, using tutorial/6.png and the moving_editing_gate description key.
        tutorial_moving_editing_gate = new Help(Main.getLanguage().getString("help_tutorial_moving_editing_gate"));
        tutorial_moving_editing_gate.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_moving_editing_gate"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("tutorial/6.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.7f);
                layer.addText(Main.getLanguage().getString("help_tutorial_moving_editing_gate_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, using tutorial/7.png and the replacing_gate description key.
        tutorial_replacing_gate = new Help(Main.getLanguage().getString("help_tutorial_replacing_gate"));
        tutorial_replacing_gate.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_replacing_gate"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("tutorial/7.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.7f);
                layer.addText(Main.getLanguage().getString("help_tutorial_replacing_gate_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, using tutorial/8.png and the what_to_do1 description key.
        tutorial_what_to_do1 = new Help(Main.getLanguage().getString("help_tutorial_what_to_do1"));
        tutorial_what_to_do1.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_what_to_do1"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("tutorial/8.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.7f);
                layer.addText(Main.getLanguage().getString("help_tutorial_what_to_do1_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, using tutorial/9.png and the how_to_check description key.
        tutorial_how_to_check = new Help(Main.getLanguage().getString("help_tutorial_how_to_check"));
        tutorial_how_to_check.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_how_to_check"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("tutorial/9.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.7f);
                layer.addText(Main.getLanguage().getString("help_tutorial_how_to_check_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Text-only page. It creates no texture, so it registers no on-remove callback.
        tutorial_more_help = new Help(Main.getLanguage().getString("help_tutorial_more_help"));
        tutorial_more_help.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_more_help"));
                layer.setColor(main.mo.PEN_COLOR_1);
                layer.addText(Main.getLanguage().getString("help_tutorial_more_help_desc1"));
                return layer;
            }
        });

        // Gate page pattern, repeated for every gate. First the gate's own texture from main, then
        // a description, a truth-table label, and a truth-table image loaded here.
        NOT1 = new Help(Main.getLanguage().getString("help_not1"));
        NOT1.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_not1"));
                layer.setColor(main.mo.PEN_COLOR_1);
                // The gate texture comes from main rather than being created in fire, so the
                // callback below leaves it alone. Disposing it would break every other place that
                // draws that shared texture.
                layer.addImage(main.mo.gateTextures.GATE_NOT_1, 0.6f);
                layer.addText(Main.getLanguage().getString("help_not1_desc1"));
                // The label is built by appending ": " to the localized Truth_table string, so
                // translations supply only the word itself.
                layer.addText(Main.getLanguage().getString("Truth_table") + ": ");
                // Only this truth-table texture is owned by the layer. It is loaded per opening
                // and filtered linearly like the tutorial images.
                Texture t = new Texture(Gdx.files.internal("tutorial/NOT.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 1);
                // Disposes only t, the one texture created in this fire call, when the layer
                // leaves the UI.
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });
        // Same gate pattern, with GATE_AND_1 and tutorial/AND.png.
        AND1 = new Help(Main.getLanguage().getString("help_and1"));
        AND1.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_and1"));
                layer.setColor(main.mo.PEN_COLOR_1);
                layer.addImage(main.mo.gateTextures.GATE_AND_1, 0.6f);
                layer.addText(Main.getLanguage().getString("help_and1_desc1"));
                layer.addText(Main.getLanguage().getString("Truth_table") + ": ");
                Texture t = new Texture(Gdx.files.internal("tutorial/AND.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 1);
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });
        // Same gate pattern, with GATE_NAND_1 and tutorial/NAND.png.
        NAND1 = new Help(Main.getLanguage().getString("help_nand1"));
        NAND1.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_nand1"));
                layer.setColor(main.mo.PEN_COLOR_1);
                layer.addImage(main.mo.gateTextures.GATE_NAND_1, 0.6f);
                layer.addText(Main.getLanguage().getString("help_nand1_desc1"));
                layer.addText(Main.getLanguage().getString("Truth_table") + ": ");
                Texture t = new Texture(Gdx.files.internal("tutorial/NAND.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 1);
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });
        // Same gate pattern, with GATE_OR_1 and tutorial/OR.png.
        OR1 = new Help(Main.getLanguage().getString("help_or1"));
        OR1.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_or1"));
                layer.setColor(main.mo.PEN_COLOR_1);
                layer.addImage(main.mo.gateTextures.GATE_OR_1, 0.6f);
                layer.addText(Main.getLanguage().getString("help_or1_desc1"));
                layer.addText(Main.getLanguage().getString("Truth_table") + ": ");
                Texture t = new Texture(Gdx.files.internal("tutorial/OR.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 1);
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });
        // Same gate pattern, with GATE_NOR_1 and tutorial/NOR.png.
        NOR1 = new Help(Main.getLanguage().getString("help_nor1"));
        NOR1.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_nor1"));
                layer.setColor(main.mo.PEN_COLOR_1);
                layer.addImage(main.mo.gateTextures.GATE_NOR_1, 0.6f);
                layer.addText(Main.getLanguage().getString("help_nor1_desc1"));
                layer.addText(Main.getLanguage().getString("Truth_table") + ": ");
                Texture t = new Texture(Gdx.files.internal("tutorial/NOR.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 1);
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });
        // Same gate pattern, with GATE_XOR_1 and tutorial/XOR.png.
        XOR1 = new Help(Main.getLanguage().getString("help_xor1"));
        XOR1.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_xor1"));
                layer.setColor(main.mo.PEN_COLOR_1);
                layer.addImage(main.mo.gateTextures.GATE_XOR_1, 0.6f);
                layer.addText(Main.getLanguage().getString("help_xor1_desc1"));
                layer.addText(Main.getLanguage().getString("Truth_table") + ": ");
                Texture t = new Texture(Gdx.files.internal("tutorial/XOR.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 1);
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });
        // Same gate pattern, with GATE_XNOR_1 and tutorial/XNOR.png.
        XNOR1 = new Help(Main.getLanguage().getString("help_xnor1"));
        XNOR1.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_xnor1"));
                layer.setColor(main.mo.PEN_COLOR_1);
                layer.addImage(main.mo.gateTextures.GATE_XNOR_1, 0.6f);
                layer.addText(Main.getLanguage().getString("help_xnor1_desc1"));
                layer.addText(Main.getLanguage().getString("Truth_table") + ": ");
                Texture t = new Texture(Gdx.files.internal("tutorial/XNOR.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 1);
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });
        // Same gate pattern, with GATE_START_1 and tutorial/START.png. This page is also one of
        // the game tutorial's children.
        StartGate1 = new Help(Main.getLanguage().getString("help_StartGate1"));
        StartGate1.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_StartGate1"));
                layer.setColor(main.mo.PEN_COLOR_1);
                layer.addImage(main.mo.gateTextures.GATE_START_1, 0.6f);
                layer.addText(Main.getLanguage().getString("help_StartGate1_desc1"));
                layer.addText(Main.getLanguage().getString("Truth_table") + ": ");
                Texture t = new Texture(Gdx.files.internal("tutorial/START.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 1);
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });
        // Same gate pattern. It shows the GATE_END_BAD_1 texture from main alongside
        // tutorial/END.png, and is also a child of the game tutorial.
        EndGate1 = new Help(Main.getLanguage().getString("help_EndGate1"));
        EndGate1.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_EndGate1"));
                layer.setColor(main.mo.PEN_COLOR_1);
                // The end-gate page draws the GATE_END_BAD_1 variant, and like the other gate
                // textures it is not disposed here.
                layer.addImage(main.mo.gateTextures.GATE_END_BAD_1, 0.6f);
                layer.addText(Main.getLanguage().getString("help_EndGate1_desc1"));
                layer.addText(Main.getLanguage().getString("Truth_table") + ": ");
                Texture t = new Texture(Gdx.files.internal("tutorial/END.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 1);
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Held in a local variable, so after load returns this node is reachable only through the
        // helps array.
        Help help_privacy_policy = new Help(Main.getLanguage().getString("help_privacy_policy"));
        help_privacy_policy.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                // Firing hands an external address to Gdx.net.openURI and returns null instead of
                // a layer. Unlike every other listener here, no HelpLayer is produced.
                Gdx.net.openURI("https://maker.example/privacy/logic-gates");
                return null;
            }
        });

        // Text-only page held in a local variable and reachable only through helps. It loads no
        // texture, so it needs no removal callback.
        Help help_about = new Help(Main.getLanguage().getString("help_about"));
        help_about.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_about"));
                layer.setColor(main.mo.PEN_COLOR_1);
                layer.addText(Main.getLanguage().getString("help_about_desc1"));
                return layer;
            }
        });

        //simulator
        tutorial_simulator = new Help(Main.getLanguage().getString("help_tutorial_simulator"));

        // Group for simulator items, with no listener. Its five children are attached after the
        // wire, gates, generator, switch and lamp pages are created.
        tutorial_simulator_items = new Help(Main.getLanguage().getString("help_tutorial_simulator_items"));

        // Same image-and-text pattern as the tutorial pages, but the image is wire1_1.png from the
        // asset root rather than the tutorial folder.
        tutorial_simulator_wire = new Help(Main.getLanguage().getString("help_tutorial_simulator_wire"));
        tutorial_simulator_wire.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_wire"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("wire1_1.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.3f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_wire_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        tutorial_simulator_gates = new Help(Main.getLanguage().getString("help_tutorial_simulator_gates"));
        // Reuses the public gate pages, which were created earlier in load. If this call were
        // moved above them, on the first load it would pass nulls, because those fields start as
        // null.
        tutorial_simulator_gates.addHelps(main, AND1, NAND1, NOT1, OR1, NOR1, XOR1, XNOR1);

        // Same pattern, loading GENERATOR_OFF.png and its description key.
        tutorial_simulator_generator = new Help(Main.getLanguage().getString("help_tutorial_simulator_generator"));
        tutorial_simulator_generator.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_generator"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("GENERATOR_OFF.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.3f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_generator_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, loading SWITCH_OFF.png and its description key.
        tutorial_simulator_switch = new Help(Main.getLanguage().getString("help_tutorial_simulator_switch"));
        tutorial_simulator_switch.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_switch"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("SWITCH_OFF.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.3f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_switch_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, loading LED_OFF.png and its description key.
        tutorial_simulator_lamp = new Help(Main.getLanguage().getString("help_tutorial_simulator_lamp"));
        tutorial_simulator_lamp.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_lamp"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("LED_OFF.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.3f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_lamp_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Runs only after all five child pages exist. The children are passed in this order, which
        // differs from the order in which they were created.
        tutorial_simulator_items.addHelps(main, tutorial_simulator_wire, tutorial_simulator_gates, tutorial_simulator_switch, tutorial_simulator_lamp, tutorial_simulator_generator);

        // Group node with no listener. The five mode pages below are attached to it once they have
        // all been built.
        tutorial_simulator_selecting_modes = new Help(Main.getLanguage().getString("help_tutorial_simulator_selecting_modes"));

        // Loads simulatorselectionmouse.png, the same file the mouse-mode page loads. Each page
        // creates and disposes its own Texture instance, so closing one never frees the other's.
        tutorial_simulator_selecting_modes_change = new Help(Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_change"));
        tutorial_simulator_selecting_modes_change.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_change"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("simulator/simulatorselectionmouse.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_change_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, with the same mouse-selection image as the change page but its own
        // description key.
        tutorial_simulator_selecting_modes_mouse = new Help(Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_mouse"));
        tutorial_simulator_selecting_modes_mouse.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_mouse"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("simulator/simulatorselectionmouse.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_mouse_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, loading simulatorselectionselectmore.png. The deletion and
        // multiple-selection pages reload this file for their own layers.
        tutorial_simulator_selecting_modes_select = new Help(Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_select"));
        tutorial_simulator_selecting_modes_select.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_select"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("simulator/simulatorselectionselectmore.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_select_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, loading simulatorselectionselectmoretouch.png, which the deletion and
        // multiple-selection pages also load separately.
        tutorial_simulator_selecting_modes_select_touch = new Help(Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_select_touch"));
        tutorial_simulator_selecting_modes_select_touch.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_select_touch"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("simulator/simulatorselectionselectmoretouch.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_select_touch_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Same pattern, loading simulatorselectionmove.png. The camera-zoom page creates its own
        // copy of this file.
        tutorial_simulator_selecting_modes_view = new Help(Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_view"));
        tutorial_simulator_selecting_modes_view.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_view"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("simulator/simulatorselectionmove.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_selecting_modes_view_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // Attaches the five mode pages, all created above, to the selecting-modes group.
        tutorial_simulator_selecting_modes.addHelps(main, tutorial_simulator_selecting_modes_change, tutorial_simulator_selecting_modes_mouse, tutorial_simulator_selecting_modes_select, tutorial_simulator_selecting_modes_select_touch, tutorial_simulator_selecting_modes_view);

        // Same single-image pattern, loading simulatoraddicon.png and the adding_items description
        // key.
        tutorial_simulator_adding_items = new Help(Main.getLanguage().getString("help_tutorial_simulator_adding_items"));
        tutorial_simulator_adding_items.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_adding_items"));
                layer.setColor(main.mo.PEN_COLOR_1);
                Texture t = new Texture(Gdx.files.internal("simulator/simulatoraddicon.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                layer.addImage(t, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_adding_items_desc1"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                    }
                });
                return layer;
            }
        });

        // The longest page: seven textures are loaded and filtered before any is placed, then
        // images and six descriptions are added in alternating order.
        tutorial_simulator_joining_items = new Help(Main.getLanguage().getString("help_tutorial_simulator_joining_items"));
        tutorial_simulator_joining_items.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_joining_items"));
                layer.setColor(main.mo.PEN_COLOR_1);

                // t0 is the mouse-selection icon. t through t3 and t4 through t6 are the two
                // connectionhelp image sequences from the simulator/help folder.
                Texture t0 = new Texture(Gdx.files.internal("simulator/simulatorselectionmouse.png"));
                t0.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Texture t = new Texture(Gdx.files.internal("simulator/help/connectionhelp1_1.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Texture t2 = new Texture(Gdx.files.internal("simulator/help/connectionhelp1_2.png"));
                t2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Texture t3 = new Texture(Gdx.files.internal("simulator/help/connectionhelp1_3.png"));
                t3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Texture t4 = new Texture(Gdx.files.internal("simulator/help/connectionhelp2_1.png"));
                t4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Texture t5 = new Texture(Gdx.files.internal("simulator/help/connectionhelp2_2.png"));
                t5.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Texture t6 = new Texture(Gdx.files.internal("simulator/help/connectionhelp2_3.png"));
                t6.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                // Contents appear in call order: icon, desc1, first connection image, desc2, a
                // spacer, then each remaining image followed by the next description.
                layer.addImage(t0, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_joining_items_desc1"));
                layer.addImage(t, 0.8f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_joining_items_desc2"));
                // addSpace is called only here, between desc2 and the second connection image.
                layer.addSpace(0.1f);
                layer.addImage(t2, 0.8f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_joining_items_desc3"));
                layer.addImage(t3, 0.8f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_joining_items_desc4"));
                layer.addImage(t4, 0.8f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_joining_items_desc5"));
                layer.addImage(t5, 0.8f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_joining_items_desc6"));
                layer.addImage(t6, 0.8f);
                // All seven textures are disposed together. Any image added to this page needs a
                // matching dispose line here, or that texture would outlive the layer.
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t0.dispose();
                        t.dispose();
                        t2.dispose();
                        t3.dispose();
                        t4.dispose();
                        t5.dispose();
                        t6.dispose();
                    }
                });
                return layer;
            }
        });

        // Loads the mouse icon and connectionhelp2_3.png. Both are separate instances from those
        // on the joining page and are disposed by this layer alone.
        tutorial_simulator_disconnecting_items = new Help(Main.getLanguage().getString("help_tutorial_simulator_disconnecting_items"));
        tutorial_simulator_disconnecting_items.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_disconnecting_items"));
                layer.setColor(main.mo.PEN_COLOR_1);

                Texture t = new Texture(Gdx.files.internal("simulator/simulatorselectionmouse.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Texture t6 = new Texture(Gdx.files.internal("simulator/help/connectionhelp2_3.png"));
                t6.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                layer.addImage(t, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_disconnecting_items_desc1"));
                layer.addImage(t6, 0.8f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_disconnecting_items_desc2"));
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                        t6.dispose();
                    }
                });
                return layer;
            }
        });

        // Three textures: the mouse icon before desc1, then the two multi-select images side by
        // side in call order before desc2.
        tutorial_simulator_deleting_item = new Help(Main.getLanguage().getString("help_tutorial_simulator_deleting_item"));
        tutorial_simulator_deleting_item.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_deleting_item"));
                layer.setColor(main.mo.PEN_COLOR_1);

                Texture t = new Texture(Gdx.files.internal("simulator/simulatorselectionmouse.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Texture t2 = new Texture(Gdx.files.internal("simulator/simulatorselectionselectmore.png"));
                t2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Texture t3 = new Texture(Gdx.files.internal("simulator/simulatorselectionselectmoretouch.png"));
                t3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                layer.addImage(t, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_deleting_item_desc1"));
                layer.addImage(t2, 0.2f);
                layer.addImage(t3, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_deleting_item_desc2"));

                // Disposes all three textures created in this fire call when the layer is removed.
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                        t2.dispose();
                        t3.dispose();
                    }
                });
                return layer;
            }
        });

        // Loads the mouse and move icons before calling setColor. Each icon is followed by its own
        // description key.
        tutorial_simulator_move_camera_zoom = new Help(Main.getLanguage().getString("help_tutorial_simulator_move_camera_zoom"));
        tutorial_simulator_move_camera_zoom.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_move_camera_zoom"));

                Texture t = new Texture(Gdx.files.internal("simulator/simulatorselectionmouse.png"));
                t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Texture t2 = new Texture(Gdx.files.internal("simulator/simulatorselectionmove.png"));
                t2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                layer.setColor(main.mo.PEN_COLOR_1);
                layer.addImage(t, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_move_camera_zoom_desc1"));
                layer.addImage(t2, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_move_camera_zoom_desc2"));

                // Frees both icons created in this fire call.
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t.dispose();
                        t2.dispose();
                    }
                });
                return layer;
            }
        });

        // Unlike most pages, the description comes first and the two multi-select images follow
        // it.
        tutorial_simulator_selecting_multiple_items = new Help(Main.getLanguage().getString("help_tutorial_simulator_selecting_multiple_items"));
        tutorial_simulator_selecting_multiple_items.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_selecting_multiple_items"));
                layer.setColor(main.mo.PEN_COLOR_1);

                Texture t2 = new Texture(Gdx.files.internal("simulator/simulatorselectionselectmore.png"));
                t2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                Texture t3 = new Texture(Gdx.files.internal("simulator/simulatorselectionselectmoretouch.png"));
                t3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_selecting_multiple_items_desc1"));
                layer.addImage(t2, 0.2f);
                layer.addImage(t3, 0.2f);

                // Disposes the two textures this layer owns.
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t2.dispose();
                        t3.dispose();
                    }
                });
                return layer;
            }
        });

        // The load/save icon is created without a setFilter call, so it keeps libGDX's default
        // texture filter. Linear is not applied here.
        tutorial_simulator_saving = new Help(Main.getLanguage().getString("help_tutorial_simulator_saving"));
        tutorial_simulator_saving.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_saving"));
                layer.setColor(main.mo.PEN_COLOR_1);

                Texture t2 = new Texture(Gdx.files.internal("simulator/simulatorloadsave.png"));

                layer.addImage(t2, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_saving_desc1"));

                // Frees the single load/save texture when the layer leaves the UI.
                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t2.dispose();
                    }
                });
                return layer;
            }
        });

        // Same as the saving page: the same simulatorloadsave.png as a separate instance, again
        // without setFilter, plus the loading description key.
        tutorial_simulator_loading = new Help(Main.getLanguage().getString("help_tutorial_simulator_loading"));
        tutorial_simulator_loading.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_loading"));
                layer.setColor(main.mo.PEN_COLOR_1);

                Texture t2 = new Texture(Gdx.files.internal("simulator/simulatorloadsave.png"));

                layer.addImage(t2, 0.2f);
                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_loading_desc1"));

                layer.layer.setOnRemoveFromUIEvent(new OnRenderEvent() {
                    @Override
                    public void fire() {
                        t2.dispose();
                    }
                });
                return layer;
            }
        });

        // Text plus a button and no images, so it registers no on-remove callback.
        tutorial_simulator_modules = new Help(Main.getLanguage().getString("help_tutorial_simulator_modules"));
        tutorial_simulator_modules.setOnHelpListener(new HelpListener() {
            @Override
            public HelpLayer fire() {
                HelpLayer layer = new HelpLayer(main, Main.getLanguage().getString("help_tutorial_simulator_modules"));
                layer.setColor(main.mo.PEN_COLOR_1);

                layer.addText(Main.getLanguage().getString("help_tutorial_simulator_modules_desc1"));

                // The button's listener runs on press and only asks Gdx.net.openURI to open an
                // external video address. The layer itself is not changed.
                layer.addStandardButton(Main.getLanguage().getString("help_tutorial_simulator_modules_watch"), 0.3f, new Listener() {
                    @Override
                    public void fire() {
                        Gdx.net.openURI("https://youtu.be/wsvmmpxJ78M");
                    }
                });
                return layer;
            }
        });

        // Attaches eleven simulator children. It must stay after every one of them is built,
        // including the two groups filled at the earlier addHelps calls.
        tutorial_simulator.addHelps(main, tutorial_simulator_items, tutorial_simulator_modules, tutorial_simulator_selecting_modes, tutorial_simulator_adding_items, tutorial_simulator_joining_items, tutorial_simulator_disconnecting_items, tutorial_simulator_deleting_item, tutorial_simulator_move_camera_zoom, tutorial_simulator_selecting_multiple_items, tutorial_simulator_saving, tutorial_simulator_loading);


        //sub-structure of helps
        tutorial_game.addHelps(main, tutorial_pan, tutorial_gates_bar, tutorial_placeholder, tutorial_dropping_gate, tutorial_dropped_gate, tutorial_moving_editing_gate, tutorial_replacing_gate, tutorial_what_to_do1, tutorial_how_to_check, StartGate1, EndGate1, tutorial_two_bits);
        // With the game-tutorial call just above it, this runs only after every page exists. The
        // same gate objects go to several parents: AND1 through XNOR1 appear here and in the
        // simulator gate group, and StartGate1 and EndGate1 appear here and under tutorial_game.
        tutorial_gates.addHelps(main, AND1, NAND1, NOT1, OR1, NOR1, XOR1, XNOR1, StartGate1, EndGate1);




        //helps
        helps = new Help[]{tutorial_game, tutorial_simulator, tutorial_gates, help_privacy_policy, help_about};
    }
}
