/*
 * Holds the four values that describe a two-state button's look: colors for the unpressed and
 * pressed states, a corner radius and a bottom padding. It only stores and returns them, unset
 * fields read as 0, and nothing is validated.
 */
package com.fendedex.kingdom.wordsearch.contracts;

public class BasicStateButtonStyle
{

  private int   unpressedColor;
  private int   pressedColor;
  private float radiusOfCorners;
  private float bottomPad;

  public int getUnpressedColor()
  {
    return unpressedColor;
  }

  public void setUnpressedColor(int unpressedColor)
  {
    this.unpressedColor = unpressedColor;
  }

  public int getPressedColor()
  {
    return pressedColor;
  }

  public void setPressedColor(int pressedColor)
  {
    this.pressedColor = pressedColor;
  }

  public float getRadiusOfCorners()
  {
    return radiusOfCorners;
  }

  public void setRadiusOfCorners(float radiusOfCorners)
  {
    this.radiusOfCorners = radiusOfCorners;
  }

  public float getBottomPad()
  {
    return bottomPad;
  }

  public void setBottomPad(float bottomPad)
  {
    this.bottomPad = bottomPad;
  }
}
