#!/usr/bin/env python3
"""Writes the placeholder art: one solid shape per PNG, on a transparent background.

Colours tell things apart (coins gold, hints light blue, VIP purple, close/clear red, locked grey,
empty star light grey vs filled star amber) and backgrounds that carry text keep it readable.
Run from the repository root: python3 tools/placeholders/make_placeholders.py
"""
import math
import os
import struct
import zlib

DRAWABLE_DIR = "src/main/res/drawable"
ASSET_IMAGE_DIR = "src/main/assets/images"


def png_bytes(width, height, pixel):
    """pixel(x, y) -> (r, g, b, a). Sampled 4x4 per pixel for smooth edges."""
    rows = bytearray()
    for y in range(height):
        rows.append(0)  # filter type: none
        for x in range(width):
            acc = [0, 0, 0, 0]
            for sy in range(4):
                for sx in range(4):
                    r, g, b, a = pixel(x + (sx + 0.5) / 4, y + (sy + 0.5) / 4)
                    acc[0] += r * a
                    acc[1] += g * a
                    acc[2] += b * a
                    acc[3] += a
            a = acc[3]
            if a == 0:
                rows += bytes((0, 0, 0, 0))
            else:
                rows += bytes((round(acc[0] / a), round(acc[1] / a), round(acc[2] / a), round(a / 16)))

    def chunk(kind, data):
        body = kind + data
        return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body) & 0xFFFFFFFF)

    header = struct.pack(">IIBBBBB", width, height, 8, 6, 0, 0, 0)  # 8-bit RGBA
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header)
            + chunk(b"IDAT", zlib.compress(bytes(rows), 9)) + chunk(b"IEND", b""))


def inside_polygon(px, py, points):
    result = False
    j = len(points) - 1
    for i in range(len(points)):
        xi, yi = points[i]
        xj, yj = points[j]
        if (yi > py) != (yj > py) and px < (xj - xi) * (py - yi) / (yj - yi) + xi:
            result = not result
        j = i
    return result


def shape_test(shape, w, h):
    """Returns inside(x, y) for a shape filling a w x h canvas with a small margin."""
    m = 0.06 * min(w, h)
    cx, cy = w / 2, h / 2
    if shape == "rect":
        return lambda x, y: m <= x <= w - m and m <= y <= h - m
    if shape == "circle":
        r = min(w, h) / 2 - m
        return lambda x, y: (x - cx) ** 2 + (y - cy) ** 2 <= r * r
    if shape == "ring":
        r = min(w, h) / 2 - m
        inner = r * 0.84
        return lambda x, y: inner * inner <= (x - cx) ** 2 + (y - cy) ** 2 <= r * r
    if shape == "diamond":
        return lambda x, y: abs(x - cx) / (w / 2 - m) + abs(y - cy) / (h / 2 - m) <= 1
    if shape.startswith("triangle"):
        direction = shape.split("_")[1] if "_" in shape else "up"
        pts = {
            "up": [(cx, m), (w - m, h - m), (m, h - m)],
            "down": [(m, m), (w - m, m), (cx, h - m)],
            "left": [(m, cy), (w - m, m), (w - m, h - m)],
            "right": [(m, m), (w - m, cy), (m, h - m)],
        }[direction]
        return lambda x, y: inside_polygon(x, y, pts)
    if shape == "star":
        outer = min(w, h) / 2 - m
        inner = outer * 0.45
        pts = []
        for k in range(10):
            angle = -math.pi / 2 + k * math.pi / 5
            radius = outer if k % 2 == 0 else inner
            pts.append((cx + radius * math.cos(angle), cy + radius * math.sin(angle) + outer * 0.08))
        return lambda x, y: inside_polygon(x, y, pts)
    raise ValueError(shape)


def hex_rgba(colour):
    colour = colour.lstrip("#")
    if len(colour) == 6:
        colour += "FF"
    return tuple(int(colour[i:i + 2], 16) for i in (0, 2, 4, 6))


def write(path, shape, colour, width, height):
    rgba = hex_rgba(colour)
    test = shape_test(shape, width, height)
    clear = (0, 0, 0, 0)
    data = png_bytes(width, height, lambda x, y: rgba if test(x, y) else clear)
    with open(path, "wb") as f:
        f.write(data)


GOLD = "#F2C200"
HINT_BLUE = "#29B6F6"
VIP_PURPLE = "#7B1FA2"
RED = "#D32F2F"
WHEEL_BLUE = "#1E88E5"
REWARD_PINK = "#EC407A"
ICON = (96, 96)
PICTURE = (192, 192)
WIDE = (192, 128)

# name: (shape, colour, (width, height))
DRAWABLES = {
    # coins and prices
    "coin": ("circle", GOLD, ICON),
    "coin_icon": ("circle", GOLD, ICON),
    "coins": ("circle", GOLD, ICON),
    "ic_coin": ("circle", GOLD, ICON),
    "ic_price": ("circle", GOLD, ICON),
    "price_icon": ("circle", GOLD, ICON),
    "ic_wallet": ("rect", "#6D4C41", ICON),
    # hints and bottom buttons
    "hint_icon": ("diamond", HINT_BLUE, ICON),
    "ic_hint": ("diamond", HINT_BLUE, ICON),
    "bg_hint_badge": ("circle", "#FFF59D", ICON),  # dark red count text on it
    "ic_clear": ("rect", "#E53935", ICON),
    "ic_undo": ("triangle_left", "#FB8C00", ICON),
    # level and question states
    "done": ("circle", "#2E9E44", ICON),
    "lock_icon": ("rect", "#616161", ICON),
    "star_empty": ("star", "#BDBDBD", ICON),
    "star_filled": ("star", "#FFB300", ICON),
    "circle_mask": ("circle", "#000000", PICTURE),
    # bonus
    "bonus_icon": ("diamond", "#8E24AA", ICON),
    "button_badge": ("circle", RED, ICON),
    # wheel
    "wheel_frame": ("ring", "#37474F", (256, 256)),
    "wheel_pointer": ("triangle_down", RED, ICON),
    "center_button": ("circle", "#1A237E", ICON),  # white text on it
    "spin_icon": ("triangle_right", "#FFFFFF", ICON),
    "free_spin_icon": ("circle", WHEEL_BLUE, ICON),
    # events
    "spin": ("circle", WHEEL_BLUE, ICON),
    "event_wheel": ("circle", WHEEL_BLUE, ICON),
    "event_video": ("rect", "#43A047", ICON),
    "event_icon": ("rect", "#00897B", ICON),
    "rewards": ("diamond", REWARD_PINK, ICON),
    "reward_icon": ("diamond", REWARD_PINK, ICON),
    # VIP
    "vip_levels": ("diamond", VIP_PURPLE, PICTURE),
    "vip_icon": ("diamond", VIP_PURPLE, ICON),
    "ic_vip_title": ("rect", "#6A1B9A", WIDE),
    "main_image": ("diamond", VIP_PURPLE, PICTURE),
    "ic_exclusive_content": ("diamond", "#C2185B", ICON),
    # ads removal
    "ic_no_ads": ("rect", "#C62828", ICON),
    "ic_remove_ads": ("rect", "#C62828", ICON),
    "remove_ads_image": ("rect", "#C62828", PICTURE),
    # dialogs
    "ic_close": ("circle", RED, ICON),
    "ic_cancel": ("rect", "#B71C1C", ICON),
    "level_unlocked_image": ("rect", "#7CB342", PICTURE),
    "no_energy": ("triangle_up", "#F08C00", PICTURE),
    "video_dialog_image": ("rect", "#455A64", WIDE),
    "rating_for_coins_image": ("star", "#FFB300", PICTURE),
    "offer_wall_image": ("rect", REWARD_PINK, PICTURE),
    "web_indexing_icon": ("circle", "#00ACC1", PICTURE),
    "email_prompt_icon": ("rect", "#4FC3F7", WIDE),
    "ic_game_sample": ("rect", "#00897B", ICON),
    # market
    "ic_market_social_network": ("circle", "#3949AB", ICON),
    "social_network_icon": ("circle", "#3949AB", ICON),
    "ic_purchases_gold_bg": ("rect", "#A66F00", WIDE),  # white text on it
    "discount_background": ("rect", "#B71C1C", WIDE),  # white text on it
    # background tile, laid over a gradient: mostly transparent, one faint dot
    "default_background": ("circle", "#FFFFFF18", (48, 48)),
}

# Question pictures (loaded by coil from file:///android_asset/images/...): the answer is the colour.
QUESTION_IMAGES = {
    "red": "#E53935",
    "blue": "#1E63E5",
    "green": "#2E9E44",
    "yellow": "#FDD835",
    "orange": "#FB8C00",
    "purple": "#7B1FA2",
    "pink": "#F48FB1",
    "black": "#000000",
    "brown": "#6D4C41",
    "grey": "#808080",
}


def main():
    os.makedirs(DRAWABLE_DIR, exist_ok=True)
    os.makedirs(ASSET_IMAGE_DIR, exist_ok=True)
    for name, (shape, colour, (w, h)) in DRAWABLES.items():
        write(os.path.join(DRAWABLE_DIR, name + ".png"), shape, colour, w, h)
    for name, colour in QUESTION_IMAGES.items():
        write(os.path.join(ASSET_IMAGE_DIR, name + ".png"), "rect", colour, 128, 128)
    # Trivia questions: a light grey circle, so the level grid shows every cell in picture mode.
    write(os.path.join(ASSET_IMAGE_DIR, "trivia.png"), "circle", "#CFD8DC", 128, 128)


if __name__ == "__main__":
    main()
