package me.evrelia.plugin.pvpcontrol.libs.redempt.redlib.commandmanager;

import java.util.stream.Collectors;

/**
 * An ArgType that can tab complete a subtype of its element type
 * @param <T> The converted type of this ArgType
 * @param <K> The converted type of the parent ArgType
 */
public class ArgSubtype<T, K> extends ArgType<T> {

	protected ArgSubtype(String name, ArgType<?> parent, ArgConverter<T, ?> convert) {
		super(name, parent, convert);
	}

	/**
	 * Sets the tab completion method
	 * @param tab The TabCompleter to use
	 * @return this
	 */
	public ArgSubtype<T, K> tab(TabCompleter<K> tab) {
		// The completer is typed on K, the parent's converted type, rather than on T.
		super.setTab(tab);
		return this;
	}

	/**
	 * Sets the tab completion method
	 * @param tab The TabStreamCompleter to use
	 * @return this
	 */
	@SuppressWarnings("unchecked")
	public ArgSubtype<T, K> tabStream(TabStreamCompleter<K> tab) {
		// The stream completer takes its last two arguments in the opposite order from the
		// TabCompleter, so they are swapped here before collecting to a list.
		super.setTab((c, p, s) -> tab.tabComplete(c, s, (K) p).collect(Collectors.toList()));
		return this;
	}

}
