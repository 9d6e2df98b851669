/*
 * Serializable holder of a TSite list, created empty by the initializer before each constructor
 * body runs.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TSiteholder implements Serializable {
	private ArrayList<TSite> sites;
	{
		sites = new ArrayList<TSite>();
	}

	/**
	 * Adopts the caller's list itself in place of the initialized one.
	 */
	public TSiteholder(ArrayList<TSite> sitelist) {
		sites = sitelist;

	}

	public TSiteholder(TSite site) {
		sites.add(site);

	}

	public TSiteholder() {
	}

	public void addSite(TSite site) {
		sites.add(site);
	}

	public ArrayList<TSite> getSites() {
		return sites;
	}

	public void setSite(int pos, TSite tsite) {
		sites.set(pos, tsite);

	}

}
