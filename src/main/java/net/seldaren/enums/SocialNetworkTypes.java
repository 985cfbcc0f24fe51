package net.seldaren.enums;

/**
 * 
 * this enum handles the type of social networks that are used in app
 *
 */
public enum SocialNetworkTypes {
	
	FACEBOOK{
		@Override public String toString() { return "FACEBOOK"; }
	},
	
	TWITTER{
		@Override public String toString() { return "TWITTER"; }
	},
	
	LINKEDIN{
		@Override public String toString() { return "LINKEDIN"; }
	},
	
	G_PLUS{
		@Override public String toString() { return "G_PLUS"; }
	}
	
	

}
