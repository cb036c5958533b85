/*
 * Holds one move: its start pin, destination pin and die value, with -1 marking an unset pin.
 */
package de.taltator.backgammonlite;

public class TurnClass {

    int fromPin = -1;
    int destPin = -1;
    int dice = 0;
}
