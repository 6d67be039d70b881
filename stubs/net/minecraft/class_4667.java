// Stand-in for Minecraft's GameOptionsScreen.
package net.minecraft;

public abstract class class_4667 extends class_437 {
	protected class_353 field_51824;

	protected class_4667(class_2561 title) { super(title); }
	protected abstract void method_60325();

	/**
	 * Unlike Minecraft's, adds no header or footer.
	 */
	protected void method_25426() {
		field_51824 = new class_353(this);
		method_60325();
	}
}
