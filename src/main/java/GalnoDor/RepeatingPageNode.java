/*
 * Runs a repeating node's definition with this node's value as "_input", forwarding each produced
 * item to the context's handler. When the rule collects items, it also gathers copies of them for
 * the rule to process at the end.
 */
package GalnoDor;

import java.util.Vector;

public class RepeatingPageNode extends RepeatingNode {
	private int depth = 0;
	private ItemHandler formatter = null;

	public RepeatingPageNode(ParseContext context, String query, String raw) throws QueryException {
		super(context, query, raw);
	}

	public RepeatingPageNode(ParseContext context, String query) throws QueryException {
		super(context, query);
	}

	@Override
	public void collectInput(ParseContext context, boolean doPage) throws QueryException {
		context.state.stack.push(node.getDefinition());
		context.getVariable("_input").set(this.value);
		this.items = new Vector();
		try {
			this.formatter = context.getHandler();
			context.enter(this);
			if (context.getRequestItem() != null && context.getRequestItem().getAttribute("@info") != null) {
				context.state.mode = "info";
			}
			this.node.process(context);
			if (this.items != null && this.items.size() > 0) {
				this.node.getDefinition().getRule().collect(context, this.items);
			}
		} finally {
			// Leave and pop run even on error, undoing the enter and the push in reverse order.
			context.leave();
			context.state.stack.pop();
		}
	}

	@Override
	public void collectItem(ParseContext context, Item item) throws QueryException {
		this.depth++;
		if (this.formatter != null) {
			this.formatter.handleResult(context, item);
		}
		if (this.node.getDefinition() != null && this.node.getDefinition().getRule() != null) {
			Rule rule = this.node.getDefinition().getRule();
			if (!rule.isEmpty()) {
				if (rule.collectsItems) {
					// The first collected entry is a copy of the context's current item, so three
					// items yield a vector of four.
					if (this.items.size() == 0) {
						this.items.add(Item.copyOf(context.getCurrent(), false));
					}
					this.items.add(Item.copyOf(item, false));
				}
			}
		}
	}
}
