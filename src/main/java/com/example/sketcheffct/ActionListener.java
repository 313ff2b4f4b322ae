/*
 * MainActivity implements it, mapping positions 0 to 5 onto menu actions.
 */
package com.example.sketcheffct;

/**
 * Implemented by the activity that hosts SampleListFragment: receives the clicked row's position.
 */
public interface ActionListener {
	void performAction(int position);
}
