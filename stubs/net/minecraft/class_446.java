// Stand-in for Minecraft's VideoOptionsScreen, without the game's own rows.
package net.minecraft;

public class class_446 extends class_4667 {
	public class_446() { super(class_2561.method_43470("Video Settings")); }
	protected void method_60325() { }
}
