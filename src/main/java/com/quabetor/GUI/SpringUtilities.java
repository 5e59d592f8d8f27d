package com.quabetor.GUI;

import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Grid helper for panels with a SpringLayout.
 */
public class SpringUtilities {

	/**
	 * Lays the first rows*cols components of parent out in a grid, row by row: each column as
	 * wide as its widest component, each row as tall as its tallest, xPad and yPad between them,
	 * starting at initialX, initialY. The parent is sized to fit the grid.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols,
			int initialX, int initialY, int xPad, int yPad) {
		SpringLayout layout = (SpringLayout) parent.getLayout();

		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++) {
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++)
				width = Spring.max(width, layout.getConstraints(parent.getComponent(r * cols + c)).getWidth());
			for (int r = 0; r < rows; r++) {
				SpringLayout.Constraints cons = layout.getConstraints(parent.getComponent(r * cols + c));
				cons.setX(x);
				cons.setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++)
				height = Spring.max(height, layout.getConstraints(parent.getComponent(r * cols + c)).getHeight());
			for (int c = 0; c < cols; c++) {
				SpringLayout.Constraints cons = layout.getConstraints(parent.getComponent(r * cols + c));
				cons.setY(y);
				cons.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		SpringLayout.Constraints parentCons = layout.getConstraints(parent);
		parentCons.setConstraint(SpringLayout.SOUTH, y);
		parentCons.setConstraint(SpringLayout.EAST, x);
	}
}
