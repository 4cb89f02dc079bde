/*
 * Registers itself with each button and turns on only the one at index selected, so an
 * out-of-range index starts all off; setSelected turns every button off, then the given one on.
 */
package pl.evvinex.UIEngineElements;

public class RadioGroup {
	
	private RadioButton[] buttons;
	public RadioGroup(int selected, RadioButton... radioButtons){
		this.buttons = radioButtons;
		
		for (int i=0; i<radioButtons.length; i++){
			if (i==selected)
			radioButtons[i].setRadio(this, true);
			else 
			radioButtons[i].setRadio(this, false);
		}
	}
	
	public void setSelected(RadioButton c){
		for (int j=0; j<buttons.length; j++){
			buttons[j].changeStatus(false, false);
		}
		
		c.changeStatus(true, false);
	}
	
}
