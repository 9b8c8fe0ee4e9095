/*
 * Draws a four-character random code as a PNG of the given size and keeps the same code in the
 * HTTP session, so a later request can compare the typed text with the session value.
 */
package com.peldevo.core.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @description 验证码图片：随机码存入session的"CAPTCHA_CODE_KEY"，图片以PNG写出
 */
public class FlyCaptchaImage {

	private static final String CODES = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

	private final int width;
	private final int height;
	private final Random random = new SecureRandom();

	public FlyCaptchaImage(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void buildImage(HttpServletRequest request, HttpServletResponse response) throws IOException {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			code.append(CODES.charAt(random.nextInt(CODES.length())));
		}
		// Stored before drawing, so the session holds the code even if writing the image later
		// fails.
		request.getSession().setAttribute("CAPTCHA_CODE_KEY", code.toString());
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		// 干扰线
		for (int i = 0; i < 8; i++) {
			g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height - 4));
		for (int i = 0; i < code.length(); i++) {
			g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
			// Each character gets an equal slot after a 6-pixel margin. For width 100, x is 6, 28,
			// 50 and 72, with the product taken before the integer division.
			g.drawString(String.valueOf(code.charAt(i)), 6 + i * (width - 12) / code.length(), height - 5);
		}
		g.dispose();
		ImageIO.write(image, "png", response.getOutputStream());
	}
}
