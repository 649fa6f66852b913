[{"card_id": "whale", "card_name": "鲸鱼", "card_name_en": "Whale"}, {"card_id": "seagull", "card_name": "海鸥", "card_name_en": "Seagull"}]
