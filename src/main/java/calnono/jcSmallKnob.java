/*
 * Draws a rotary knob whose dial image turns about its centre over a fixed face, and steps an int
 * value, by default from 0 to 255 in steps of 5 with 7 degrees of turn per step. Left click, wheel
 * rotation of zero or less and leftward drags lower the value through moveCounterClockWise. Right
 * click, positive wheel rotation and rightward drags raise it through moveClockWise. A step that
 * would leave the range is dropped; otherwise value and angle change together, the knob repaints
 * and the ActionPerformedListeners are told. A press starts a dragThread that posts steps to the
 * Swing event thread while the volatile fields click, vX and drag show the drag is live, and
 * setValue derives angle from value.
 */
package calnono;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.EventListener;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class jcSmallKnob extends JComponent implements Serializable {

    /**
     * Fires the property events of the setters below; it is set in the constructor, not at
     * declaration.
     */
    private PropertyChangeSupport propertySupport;
    private LinkedList<ActionPerformedListener> listeners = new LinkedList<>();
    /**
     * Face images for the disabled, standard and hovered states; paint picks one from isEnabled
     * and mouseover, and the constructor sizes the component from the standard one.
     */
    private Image img0 = new ImageIcon(getClass().getResource("/calnono/images/jcSmallKnob_dis.png")).getImage();
    private Image img1 = new ImageIcon(getClass().getResource("/calnono/images/jcSmallKnob_std.png")).getImage();
    private Image img2 = new ImageIcon(getClass().getResource("/calnono/images/jcSmallKnob_ovr.png")).getImage();
    /**
     * Dial images for the same three states, drawn over the face and rotated by angle.
     */
    private Image img0d = new ImageIcon(getClass().getResource("/calnono/images/jcSmallKnobDial_dis.png")).getImage();
    private Image img1d = new ImageIcon(getClass().getResource("/calnono/images/jcSmallKnobDial_std.png")).getImage();
    private Image img2d = new ImageIcon(getClass().getResource("/calnono/images/jcSmallKnobDial_ovr.png")).getImage();
    private Image img = img1;
    private Image imgd = img1d;
    private int width = 0;
    private int height = 0;
    private boolean mouseover = false;
    /**
     * click, vX and drag are volatile because dragThread reads them off the event thread while the
     * mouse handlers write them.
     */
    private volatile boolean click = false;
    /**
     * X position of the press; vX is the current horizontal drag distance from it, positive to the
     * right.
     */
    private int clickX = 0;
    private volatile int vX = 0;
    private volatile dragThread drag;
    /**
     * Dial rotation in degrees; paint turns the dial by 180 + angle, so raising angle turns it
     * clockwise on screen.
     */
    private int angle = 0;
    /**
     * With the defaults, 51 steps of 5 cover 0 to 255, which is 51 * 7 = 357 degrees, just under
     * one full turn.
     */
    private int stepangle = 7;
    private int value = 0;
    private int stepvalue = 5;
    private int minvalue = 0;
    private int maxvalue = 255;

    public interface ActionPerformedListener extends EventListener
    {
        void actionPerformed(ActionEvent event);
    }

    /**
     * refresh calls these after each accepted step; the property setters do not.
     */
    public void addActionPerformedListener(ActionPerformedListener listener)
    {
        this.listeners.add(listener);
    }

    public void removeActionPerformedListener(ActionPerformedListener listener)
    {
        this.listeners.remove(listener);
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.removePropertyChangeListener(listener);
    }
    
    /**
     * img and imgd are chosen again on every paint from the enabled and hover state, so a repaint
     * is enough after either of them changes.
     */
    @Override
    public void paint(Graphics g) {
        if(isEnabled()){
            if(mouseover){
                img = img2;
                imgd = img2d;
            }
            else{
                img = img1;
                imgd = img1d;
            }
        }
        else{
            img = img0;
            imgd = img0d;
        }
        
        
        Graphics2D g2D = (Graphics2D) g.create();
        g2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // Translate to the centre, rotate, then translate back, so the dial turns about the
        // component centre instead of its top-left corner.
        AffineTransform at = AffineTransform.getTranslateInstance(width / 2, height / 2);
        at.concatenate(AffineTransform.getRotateInstance(Math.toRadians(180 + angle)));
        at.concatenate(AffineTransform.getTranslateInstance(-width / 2, -height / 2));
        // The face is drawn untransformed at the origin, then the rotated dial on top of it.
        g2D.drawImage(this.img, null, null);
        g2D.drawImage(this.imgd, at, null);
        g2D.dispose();
    }
    
    private class jcListener implements MouseListener {

        @Override
        public void mouseClicked(MouseEvent e) {
            // Clicks outside the round face are ignored.
            if (!mouseover) {
                return;
            }
            switch (e.getButton()) {
                case MouseEvent.BUTTON1:
                    moveCounterClockWise();
                    break;
                case MouseEvent.BUTTON3:
                    moveClockWise();
                    break;
            }
        }

        @Override
        public void mousePressed(MouseEvent e) {
            if (!mouseover) {
                return;
            }
            // Each press starts a new dragThread; storing it in drag makes any older thread fail
            // its drag == this check and stop.
            click = true;
            clickX = e.getX();
            // Reset so that a press alone does not turn the knob until the mouse is dragged.
            vX = 0;
            drag = new dragThread();
            drag.start();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (!mouseover) {
                return;
            }
            // Clearing click ends the running dragThread's loop at its next check.
            click = false;
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            // Only repaints; mouseover itself changes only in mouseMoved.
            repaint();
        }

        @Override
        public void mouseExited(MouseEvent e) {
            repaint();
        }
    }

    private class jcMotionListener implements MouseMotionListener {

        @Override
        public void mouseDragged(MouseEvent e) {
            // Distance in pixels from the press; for example, a press at x 30 dragged to x 10
            // gives vX -20 and counter-clockwise steps.
            vX = e.getX() - clickX;
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            // Hit test example: with width 40 the centre is 20 and the radius 20, so (35, 20)
            // gives 225 < 400 and counts as over, while (0, 0) gives 800 and does not. Only a
            // change of state triggers a repaint.
            boolean oldMouseover = mouseover;
            // the pointer counts as over the knob only inside its circle
            mouseover = 
                    (e.getX() - width / 2) * (e.getX() - width / 2) +
                    (e.getY() - height / 2) * (e.getY() - height / 2) < 
                    (width / 2) * (width / 2);
            if(oldMouseover != mouseover){
                repaint();
            }
        }
    }

    private class jcMouseWheelListener implements MouseWheelListener {

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            // A rotation above zero raises the value; zero or less lowers it.
            if (e.getWheelRotation() > 0) {
                moveClockWise();
            } else {
                moveCounterClockWise();
            }
        }
    }
            
    public jcSmallKnob() {
        propertySupport = new PropertyChangeSupport(this);
        addMouseListener(new jcListener());
        addMouseMotionListener(new jcMotionListener());
        addMouseWheelListener(new jcMouseWheelListener());
        // The preferred size is the pixel size of the standard face image, and paint uses width
        // and height to find the rotation centre.
        this.width = img.getWidth(null);
        this.height = img.getHeight(null);
        setPreferredSize(new Dimension(this.width, this.height));
    }

    /**
     * Raises value by stepvalue, or does nothing and notifies no one if that would pass maxvalue;
     * for example, 255 + 5 is 260, so the call returns. angle grows by stepangle and takes 360 off
     * once it passes 360.
     */
    public void moveClockWise() {
        int newValue = value + stepvalue;
        if(newValue > maxvalue){
            return;
        }
        value = newValue;
        angle += stepangle;
        if (angle > 360) {
            angle -= 360;
        }
        repaint();
        refresh();
    }
    
    /**
     * Lowers value by stepvalue unless that would go below minvalue; for example, 3 - 5 is -2, so
     * nothing changes. angle falls by stepangle and wraps up by 360 below zero.
     */
    public void moveCounterClockWise() {
        int newValue = value - stepvalue;
        if(newValue < minvalue){
            return;
        }
        value = newValue;
        angle -= stepangle;
        if (angle < 0) {
            angle += 360;
        }
        repaint();
        refresh();
    }

    /**
     * Listeners receive null instead of an ActionEvent, so they must read the knob through getters
     * such as getValue.
     */
    private void refresh() {
        for(ActionPerformedListener listener : listeners)
            listener.actionPerformed(null);
    }
    
    // keeps turning while the button is held; a larger drag distance turns faster
    private class dragThread extends Thread {

        @Override
        public void run() {
            // The loop ends on release or when a newer press replaces drag. Steps go through
            // invokeLater because they repaint and call listeners, which must happen on the Swing
            // event thread.
            while (click && drag == this) {
                if (vX > 0) {
                    SwingUtilities.invokeLater(jcSmallKnob.this::moveClockWise);
                } else if (vX < 0) {
                    SwingUtilities.invokeLater(jcSmallKnob.this::moveCounterClockWise);
                }
                // The wait between steps is 1000 / (|vX| + 1) ms, with vX capped at 200: vX 0
                // waits 1000 ms, vX 9 waits 100 ms, and vX 200 or more waits 4 ms.
                int vx = Math.abs(vX);
                if (vx > 200) {
                    vx = 200;
                }
                try {
                    Thread.sleep(1000 / (vx + 1));
                } catch (InterruptedException ex) {
                    // An interrupt is only logged, and the loop goes on to its next check.
                    Logger.getLogger(jcSmallKnob.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    public int getAngle() {
        return angle;
    }

    /**
     * Sets the dial rotation directly, with no range check and no change to value, then repaints.
     */
    public void setAngle(int value) {
        int oldValue = angle;
        angle = value;
        propertySupport.firePropertyChange("angle", oldValue, angle);
        repaint();
    }

    public int getStepAngle() {
        return stepangle;
    }

    /**
     * This setter and the later ones except setValue store the number without checking it and fire
     * a change event; PropertyChangeSupport sends nothing when the old and new values are equal.
     */
    public void setStepAngle(int value) {
        int oldValue = stepangle;
        stepangle = value;
        propertySupport.firePropertyChange("stepAngle", oldValue, stepangle);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        int oldValue = this.value;
        this.value = value;
        // Integer division counts whole steps from minvalue: with the defaults, 100 gives 100 / 5
        // * 7 = 140 degrees, 102 also gives 140, and 255 gives 357. A stepvalue of zero makes this
        // division throw ArithmeticException.
        this.angle = (value - minvalue) / this.stepvalue * this.stepangle;
        // value is stored without a range check before the event is fired and the dial redrawn.
        propertySupport.firePropertyChange("value", oldValue, value);
        repaint();
    }

    public int getStepValue() {
        return stepvalue;
    }

    public void setStepValue(int value) {
        int oldValue = stepvalue;
        stepvalue = value;
        propertySupport.firePropertyChange("stepValue", oldValue, stepvalue);
    }

    public int getMaxValue() {
        return maxvalue;
    }

    public void setMaxValue(int value) {
        int oldValue = maxvalue;
        maxvalue = value;
        propertySupport.firePropertyChange("maxValue", oldValue, maxvalue);
    }

    public int getMinValue() {
        return minvalue;
    }

    public void setMinValue(int value) {
        int oldValue = minvalue;
        minvalue = value;
        propertySupport.firePropertyChange("minValue", oldValue, minvalue);
    }
}
