package com.fenlatra.beyondbasicbeacons.platform.services;

/**
 * This is our platform helper.
 * It can be used to check if a mod is loaded or check the current environment.
 *
 */
public interface IPlatformHelper
{
	/**
	 * Gets the name of the current platform.
	 *
	 * @return The name of the current platform.
	 */
	String getPlatformName();

	/**
	 * Checks if a mod with the given id is loaded.
	 *
	 * @param modId The mod to check if it is loaded.
	 * @return True if the mod is loaded, false otherwise.
	 */
	boolean isModLoaded(String modId);

	/**
	 * Check if the game is currently in a development environment.
	 *
	 * @return True if in a development environment, false otherwise.
	 */
	boolean isDevelopmentEnvironment();

	/**
	 * Gets the name of the environment type as a string.
	 *
	 * @return The name of the environment type as a string.
	 */
	default String getEnvironmentName()
	{

		// Only these two strings can come back, and both are derived from
		// isDevelopmentEnvironment(), so a platform implements that check and gets this name
		// without overriding it.
		return isDevelopmentEnvironment() ? "development" : "production";
	}
}
