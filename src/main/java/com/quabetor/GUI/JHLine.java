/*
 * A panel that paints one black horizontal line from x = gapLeft to x = gapLeft + length, at
 * height gap.
 */
package com.quabetor.GUI;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class JHLine extends JPanel{

    private static final long serialVersionUID = 5930846040002226409L;
    private int length;
    private int gap;
    private int gapLeft=0;
    
    public JHLine(int _length){
        length = _length;
        gap = 10;
    }
    /**
     * This constructor leaves gap and gapLeft at 0, so the line runs along the panel's top edge
     * from x = 0.
     */
    public JHLine(){
        length = 10;
    }
    public JHLine(int _length, int _gapLeft){
        length = _length;
        gapLeft = _gapLeft;
        gap = 10;
    }
    @Override
    public void paintComponent(Graphics g) {

        super.paintComponent(g);

        // horizontal line
        g.setColor(Color.black);
        // For example, JHLine(500,10) draws from (10,10) to (510,10).
        g.drawLine(gapLeft, gap, gapLeft+length, gap); 
    }
}
