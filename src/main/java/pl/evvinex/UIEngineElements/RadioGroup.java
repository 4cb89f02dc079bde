package pl.evvinex.UIEngineElements;

/**
 * setSelected turns every button off, then the given one on. A selected index out of range leaves
 * all off.
 */
public class RadioGroup {
	
	private RadioButton[] RadioButtons;
	public RadioGroup(int selected, RadioButton... checkBoxes){
		this.RadioButtons = checkBoxes;
		
		for (int i=0; i<checkBoxes.length; i++){
			if (i==selected)
			checkBoxes[i].setRadio(this, true);
			else 
			checkBoxes[i].setRadio(this, false);
		}
	}
	
	public void setSelected(RadioButton c){
		for (int j=0; j<RadioButtons.length; j++){
			RadioButtons[j].changeStatus(false, false);
		}
		
		c.changeStatus(true, false);
	}
	
}
