/*
 * A label showing a resize-grip icon that resizes a bound container when the user drags it. It
 * caches the container's bounds in m_ContainerBounds and keeps them current through a
 * ComponentListener registered on the container. On each mouse press it re-reads those bounds and
 * stores the press point. Each drag event adds the mouse offset from that point to the cached
 * size, clamps the result to the container's minimum size and applies it with setBounds, so the
 * top-left corner stays where it is. While no container is set, press and drag do nothing.
 */
package DortaNor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.MouseInputListener;

public class JLabel_ResizeFrame extends JLabel implements ComponentListener,MouseInputListener {


  /*******************************************************************************
 	* Membervariablen (Native)                                                     *
 	*******************************************************************************/	
        
        private java.awt.Container m_Container;
        /**
         * Working copy of the container's bounds; drag steps change its size and pass it to
         * setBounds, keeping x and y.
         */
        private Rectangle          m_ContainerBounds;
        /**
         * Press position in the label's own coordinates, the reference point for drag offsets.
         */
        private Point              m_MouseClickPoint;

	/*******************************************************************************
 	* Konstruktoren                      											   *
 	*******************************************************************************/
        
        public JLabel_ResizeFrame()
        {
            super();
            
            initMembers();
            
            initComponents();
            
        }
        
        public JLabel_ResizeFrame(Container p_Container)
        {
            // Calls the no-argument constructor first, so the bounds object exists before
            // setContainer writes into it.
            this();
            
            setContainer(p_Container);
            
        }
        
    /* ******************************************************************************
     Init
    ****************************************************************************** */
        
        private void initMembers()
        {
            // Allocated once, because later code updates their fields in place instead of
            // replacing them.
            m_ContainerBounds = new Rectangle();
            m_MouseClickPoint = new Point();
        }
        
        private void initComponents()
        {
            // Presses arrive through the mouse listener and drags through the motion listener, so
            // both registrations are needed.
            addMouseListener(this);
            addMouseMotionListener(this);
            
            setIcon(new ImageIcon(getClass().getResource("/DortaNor/Icon_ResizeFrame.png")));
            
            setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.SE_RESIZE_CURSOR));
        }
        
    /* ******************************************************************************
     Setzt den Container
    ****************************************************************************** */
        
        public void setContainer(Container p_Container)
        {
            // Unhooks the previous container so its events no longer overwrite the stored bounds;
            // passing null leaves the grip unbound.
            if(m_Container!=null)
            {
                m_Container.removeComponentListener(this);
            }
            
            m_Container = p_Container;
            
            if(m_Container!=null)
            {
                m_ContainerBounds.height = m_Container.getHeight();
                m_ContainerBounds.width  = m_Container.getWidth();
                m_ContainerBounds.x      = m_Container.getX();
                m_ContainerBounds.y      = m_Container.getY();
                
                m_Container.addComponentListener(this);
            }
        } 
       
    /* ******************************************************************************
     Event-Listener (ComponentListener)
    ****************************************************************************** */
        
        public void componentResized(ComponentEvent e)  
        {
            
            Component o_Component = e.getComponent();
            
            m_ContainerBounds.height = o_Component.getHeight();
            m_ContainerBounds.width  = o_Component.getWidth();
            m_ContainerBounds.x      = o_Component.getX();
            m_ContainerBounds.y      = o_Component.getY();
            
        }
        
        /**
         * Keeps x and y current, so the next setBounds does not move the container back to an
         * older location.
         */
        public void componentMoved(ComponentEvent e)
        {
            
            Component o_Component = e.getComponent();
            
            m_ContainerBounds.x = o_Component.getX();
            m_ContainerBounds.y = o_Component.getY();
            
        }
        public void componentShown(ComponentEvent e)  {}
        public void componentHidden(ComponentEvent e) {}
        
        
    /* ******************************************************************************
     Event-Listener (MouseInputListener)
    ****************************************************************************** */
            
        @Override
        public void mouseClicked(MouseEvent e) {}
        
        @Override
        public void mousePressed(MouseEvent e)
        {
            
            if(m_Container==null) { return; }
            
            m_MouseClickPoint.x = e.getX();
            m_MouseClickPoint.y = e.getY();
            
            // Re-reads the bounds at each press, so a drag starts from the container's actual
            // size.
            m_ContainerBounds.height = m_Container.getHeight();
            m_ContainerBounds.width  = m_Container.getWidth();
            m_ContainerBounds.x      = m_Container.getX();
            m_ContainerBounds.y      = m_Container.getY();
            
        }
        @Override
        public void mouseReleased(MouseEvent e) {}
        @Override
        public void mouseEntered(MouseEvent e) 
        {
            setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.SE_RESIZE_CURSOR)); 
        }
        @Override
        public void mouseExited(MouseEvent e) {}

        @Override
        public void mouseDragged(MouseEvent e)
        {

            if(m_Container==null) { return; }
            
            // A bit of delay
            try
            {
                // Pauses 30 ms on every drag event before resizing; an interruption is ignored.
                Thread.sleep(30);
            }
            catch(Exception p_E) {}

            int intX = e.getX();
            int intY = e.getY();
            
            Dimension o_MinDimension = m_Container.getMinimumSize();
            
            // Example: stored height 400, press at y 10 and a drag event at y 25 give 415; with a
            // minimum height of 100, a result of 80 would be raised to 100.
            int intNewHeight = m_ContainerBounds.height + intY - m_MouseClickPoint.y;
            int intNewWidth  = m_ContainerBounds.width + intX - m_MouseClickPoint.x;

            // We limit the minimum size
            if(intNewHeight<o_MinDimension.height)
            {
                intNewHeight = o_MinDimension.height;
            }

            if(intNewWidth<o_MinDimension.width)
            {
                intNewWidth = o_MinDimension.width;
            }
            
            // Save new size
            m_ContainerBounds.height = intNewHeight;
            // The new size replaces the stored one, so each drag step adds its offset to the
            // previous step's size. This fits a grip that moves with the container's corner, whose
            // label-relative offset covers only the movement since the last layout.
            m_ContainerBounds.width  = intNewWidth;
            
            m_Container.setBounds(m_ContainerBounds);
            
           
            // Lays out the children for the new size and redraws.
            m_Container.revalidate();
            m_Container.repaint();
          
           
            
        }

        @Override
        public void mouseMoved(MouseEvent e) {}
  
}
