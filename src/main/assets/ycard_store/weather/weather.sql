[{"card_id": "rain", "card_name": "下雨", "card_name_en": "Rain"}, {"card_id": "thunder", "card_name": "打雷", "card_name_en": "Thunder"}]
