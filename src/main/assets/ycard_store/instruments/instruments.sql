[{"card_id": "drum", "card_name": "鼓", "card_name_en": "Drum"}, {"card_id": "piano", "card_name": "钢琴", "card_name_en": "Piano"}, {"card_id": "bell", "card_name": "铃铛", "card_name_en": "Bell"}]
